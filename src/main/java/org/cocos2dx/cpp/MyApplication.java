/*
 * Prepares app-wide services once per process, before any activity starts. It starts the Mobile
 * Ads SDK, creates the app-open ad manager and shares it through CJni, and starts Statsig for a
 * player id kept across launches. Statsig reports back through the IStatsigCallback methods. The
 * callback that takes InitializationDetails copies the jump experiment and the game_config values
 * into static fields of CJni and AdNetworkWeights, where other code reads them.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.statsig.androidsdk.DynamicConfig;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;
import com.statsig.androidsdk.Statsig;
import com.statsig.androidsdk.StatsigOptions;
import com.statsig.androidsdk.StatsigUser;

import java.util.UUID;

public class MyApplication extends Application implements IStatsigCallback {
    /**
     * Held statically so the manager outlives activities; Game reaches it through
     * CJni.appOpenAdManager, which onCreate sets from this field.
     */
    private static AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The completion callback is empty, so nothing here waits for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        appOpenAdManager = new AppOpenAdManager(this);
        CJni.appOpenAdManager = appOpenAdManager;

        StatsigOptions options = new StatsigOptions();
        options.setLoggingEnabled(true);

        StatsigUser user = new StatsigUser(getPlayerId(this));
        // Initialisation is asynchronous, so the CJni and AdNetworkWeights values are set only when
        // onStatsigInitialize runs.
        Statsig.initializeAsync(this, AppConfig.statsigKey, user, this, options);
        Log.e("fff", "initializeAsync");
    }

    public static String getPlayerId(Context context) {
        // Returns the same id on every launch while app data remains. The first call finds no
        // player_id, creates a random UUID and stores it with apply, which writes in the
        // background.
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", MODE_PRIVATE);
        String playerId = prefs.getString("player_id", null);
        if (playerId == null) {
            // Generate a new UUID and save it
            playerId = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", playerId).apply();
        }
        Log.e("fff", "playerId:" + playerId);
        return playerId;
    }

    @Override
    public void onStatsigInitialize() {
        // Only logs; the overload taking InitializationDetails does the setup.
        Log.e("fff", "onStatsigInitialize1 09c9d92b-15fd-4e71-9005-3c2ac8c97c13");
    }

    @Override
    public void onStatsigInitialize(InitializationDetails initializationDetails) {
        Log.e("fff", "onStatsigInitialize");
        // Reads the select string of the jump experiment, defaulting to level3 when the key is
        // absent.
        DynamicConfig dc = Statsig.getExperiment("jump");
        Log.e("fff", "ruleID: " + dc.getRuleID());
        String select = dc.getString("select", "level3");
        applyExperiment(select);
        // 记录启动事件
        Statsig.logEvent("app_open", 0.0);

        // Each value falls back to its default when the config lacks the key; for example,
        // show_ads_level becomes 5 and show_ads_frequency becomes 90.
        DynamicConfig config = Statsig.getConfig("game_config");

        CJni.gameConfigShowAdLevel = config.getInt("show_ads_level", 5);
        CJni.gameConfigShowOurAdLevel = config.getInt("show_our_ads_level", 10);
        CJni.gameConfigShowAdFrequency = config.getInt("show_ads_frequency", 90);
        CJni.gameConfigShowAdPackageid = config.getInt("big_ad_package_id", 1);

        // All four weights default to 0.5, so each pair sums to 1 unless the config sets other
        // values.
        AdNetworkWeights.admobWeight = config.getDouble("ad_network_weights.admob", 0.5);
        AdNetworkWeights.unityWeight = config.getDouble("ad_network_weights.unity", 0.5);

        AdNetworkWeights.admobRewardWeight = config.getDouble("re_ad_network_weights.admob", 0.5);
        AdNetworkWeights.unityRewardWeight = config.getDouble("re_ad_network_weights.unity", 0.5);

        // 打印自定义参数
        Log.e("fff", "CJni.gameConfigShowAdLevel: " + CJni.gameConfigShowAdLevel);
        Log.e("fff", "CJni.gameConfigShowOurAdLevel: " + CJni.gameConfigShowOurAdLevel);
        Log.e("fff", "CJni.gameConfigShowAdPackageid: " + CJni.gameConfigShowAdPackageid);

        Log.e("fff", "admobWeight: " + AdNetworkWeights.admobWeight);
        Log.e("fff", "unityWeight: " + AdNetworkWeights.unityWeight);

        Log.e("fff", "admobRewardWeight: " + AdNetworkWeights.admobRewardWeight);
        Log.e("fff", "unityRewardWeight: " + AdNetworkWeights.unityRewardWeight);

    }

    @Override
    public void onStatsigUpdateUser() {
        Log.e("fff", "onStatsigUpdateUser");
        // On a user update only the experiment is reapplied; the game_config values stay as they
        // were set at initialisation.
        DynamicConfig dc2 = Statsig.getExperiment("jump");

        String select2 = dc2.getString("select", "level3");
        applyExperiment(select2);
    }


    // 应用实验 group
    private void applyExperiment(String group) {
        Log.e("fff", "applyExperiment");
        Log.e("fff", group);
        // Reset first so any group other than level4 ends as 0: level3 or an unknown name gives 0,
        // and level4 gives 1.
        CJni.firebaseAbTestConfig = 0;
        if ("level3".equals(group)) {
            CJni.firebaseAbTestConfig = 0;
        } else if ("level4".equals(group)) {
            CJni.firebaseAbTestConfig = 1;
        }
    }
}
