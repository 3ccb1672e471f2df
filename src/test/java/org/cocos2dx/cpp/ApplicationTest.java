/*
 * Checks MyApplication: the player id stays the same across calls and starts Statsig, onCreate
 * sets the app-open ad manager, and the values that Statsig reads from the file named by the
 * statsig.values property reach CJni and AdNetworkWeights, with defaults when no file is named.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The Application: the player id, and the remote settings that Statsig answers with. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Gathers the eight values in the order of the file's keys, so one assertEquals checks them
     * all; ints stay Integer and weights Double, so each must match by type too.
     */
    private static List<Number> gameConfig() {
        return List.of(CJni.gameConfigShowAdLevel, CJni.gameConfigShowOurAdLevel, CJni.gameConfigShowAdFrequency,
                CJni.gameConfigShowAdPackageid, AdNetworkWeights.admobWeight, AdNetworkWeights.unityWeight,
                AdNetworkWeights.admobRewardWeight, AdNetworkWeights.unityRewardWeight);
    }

    @Test
    public void playerIdIsMadeOnceAndStartsStatsig() {
        String id = MyApplication.getPlayerId(app);
        assertEquals(id, MyApplication.getPlayerId(app));
        assertTrue(logged("Statsig").contains("initialize for user " + id));
        // Cleared first, so the next assert proves that onCreate set it.
        CJni.appOpenAdManager = null;
        app.onCreate();
        assertNotNull(CJni.appOpenAdManager);
    }

    @Test
    public void valuesFileSetsExperimentAndGameConfig() throws Exception {
        File values = File.createTempFile("statsig", ".json");
        values.deleteOnExit();
        Files.writeString(values.toPath(), "{\"jump\": {\"select\": \"level4\"}, \"game_config\": {\"show_ads_level\": 2,"
                + " \"show_our_ads_level\": 3, \"show_ads_frequency\": 4, \"big_ad_package_id\": 6,"
                + " \"ad_network_weights.admob\": 0.1, \"ad_network_weights.unity\": 0.2,"
                + " \"re_ad_network_weights.admob\": 0.3, \"re_ad_network_weights.unity\": 0.4}}");
        System.setProperty("statsig.values", values.getPath());
        // Statsig reads the path inside initializeAsync, before onCreate returns, and clearing it
        // in finally keeps the file away from later tests.
        try {
            app.onCreate();
        } finally {
            System.clearProperty("statsig.values");
        }
        // Statsig posts its answer to the main looper, so the values land only once that task
        // runs.
        ShadowLooper.idleMainLooper();
        assertEquals(1, CJni.firebaseAbTestConfig);
        assertEquals(List.of(2, 3, 4, 6, 0.1, 0.2, 0.3, 0.4), gameConfig());

        CJni.firebaseAbTestConfig = 0;
        app.onStatsigUpdateUser();
        assertEquals(1, CJni.firebaseAbTestConfig);
    }

    @Test
    public void withoutValuesFileEveryValueIsItsDefault() {
        // These are set away from their defaults, so the asserts show that onCreate wrote them:
        // with no file, level4 is not chosen and each getter gives its default.
        CJni.firebaseAbTestConfig = 1;
        CJni.gameConfigShowAdLevel = 0;
        AdNetworkWeights.admobWeight = 0;
        app.onCreate();
        ShadowLooper.idleMainLooper();
        assertEquals(0, CJni.firebaseAbTestConfig);
        assertEquals(List.of(5, 10, 90, 1, 0.5, 0.5, 0.5, 0.5), gameConfig());
    }
}
