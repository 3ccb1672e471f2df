/*
 * Drives Game through cppMsgSendToJava with the native game's messages, and reads the results from
 * the started intents and from the lines that the ad networks, the billing client and the native
 * side log under their tags. Each test starts a fresh Game, waits six seconds and sends 201, so
 * that both TT's ads and AdMob's have loaded.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import penguin.solitaire.match.R;

/** The game screen: the native game's messages, its ads and purchases, and the calls made for it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String STORE_PAGE = "market://details?id=penguin.solitaire.match";

    private ActivityController<Game> controller;
    private Game game;

    @Before
    public void startGame() {
        // noAds is static and one test sets it, so each test starts with ads on.
        AppConfig.noAds = false;
        controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
        // Past tick 5, where the TT ads load; message 201 loads AdMob's.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        send(201);
    }

    /**
     * Idling runs what is due now, such as posted loads and store answers, but not the later
     * ticks.
     */
    private void send(int msg) {
        game.cppMsgSendToJava(msg);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storePageShareAndQuit() {
        // Messages 0 and 30 both open the store page, 1 opens a chooser around a share intent with
        // the subject and a store link, and 2 finishes the game.
        send(0);
        assertEquals(STORE_PAGE, shadowOf(game).getNextStartedActivity().getDataString());
        send(30);
        assertEquals(STORE_PAGE, shadowOf(game).getNextStartedActivity().getDataString());
        send(1);
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(game.getString(R.string.subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=penguin.solitaire.match"));
        send(2);
        assertTrue(game.isFinishing());
        // Destroying the activity shuts Statsig down and stops the tick loop: six more seconds add
        // no native call, where a live loop reports on every third tick.
        controller.destroy();
        assertTrue(logged("Statsig").contains("shutdown"));
        int told = logged("native").size();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("no tick after destroy", told, logged("native").size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void callsForTheNativeGame() {
        game.ThingPlayApp("com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(game).getNextStartedActivity().getDataString());
        Game.notifyGameRollerskatingAdvice(7);
        assertTrue(logged("native").contains("notifyOfferwallCoinsGot 7"));
        // The xhdpi qualifier fixes the density, so Tall gives 38 for 75 on any machine.
        assertEquals(38, Game.Tall(game, 75));
    }

    @Test
    public void throttledAdsShowOnceInTwentyTicks() {
        // Weights of 1 and 0 make pickAdmob always true, since Math.random() * 1 < 1. Of two 3s
        // and a 9, only the first 3 shows; once 21 seconds pass, one more show is allowed: a TT ad
        // from the 9, while the 3 after it is held back.
        AdNetworkWeights.admobWeight = 1;
        AdNetworkWeights.unityWeight = 0;
        send(3);
        send(3);
        send(9);
        assertEquals(1, logged("AdMob").size());
        assertTrue(logged("TTAdSdk").isEmpty());

        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        send(9);
        send(3);
        assertEquals(1, logged("TTAdSdk").size());
        assertEquals(1, logged("AdMob").size());
    }

    @Test
    public void weightsPickUnity() {
        // Math.random() * 1 < 0 never holds, so Unity is picked.
        AdNetworkWeights.admobWeight = 0;
        AdNetworkWeights.unityWeight = 1;
        send(3);
        assertEquals(1, logged("UnityAds").size());
        assertTrue(logged("AdMob").isEmpty());
    }

    @Test
    public void requestedVideoShowsOnTheNextTickAndIsReported() {
        send(8);
        // Message 8 only asks for the video; it shows on the next one-second tick, and its reward
        // reaches the native sendVideoWatched.
        assertFalse(logged("native").contains("sendVideoWatched "));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(logged("native").contains("sendVideoWatched "));
    }

    @Test
    public void adsBoughtOffShowOnlyRequestedVideos() {
        AppConfig.noAds = true;
        // With noAds on, 3 and 35 show nothing while the requested video still shows, so every
        // AdMob or Unity line names a reward unit; the app-open ad stays held, so 35 shows it once
        // noAds is off.
        send(3);
        send(35);
        send(8);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(logged("native").contains("sendVideoWatched "));
        assertFalse(logged("AdMob").stream().anyMatch(shown -> !shown.contains("reward")));
        assertFalse(logged("UnityAds").stream().anyMatch(shown -> !shown.contains("reward")));

        AppConfig.noAds = false;
        send(35);
        assertTrue(logged("AdMob").get(logged("AdMob").size() - 1).startsWith("shown admob-app-open"));
    }

    @Test
    public void storeAnswersUnpaidAndAPaidAnswerBuysTheItem() {
        // 55 asks for item 5 and 95 for item 45, the message less 50; the store answers
        // USER_CANCELED, so nothing is bought.
        send(55);
        assertEquals(List.of("buy penguin.solitaire.match.item5"), logged("BillingClient"));
        assertFalse(logged("native").stream().anyMatch(told -> told.startsWith("notifyItemBought")));

        send(95);
        String product = logged("BillingClient").get(1).substring("buy ".length());
        game.onPurchasesUpdated(BillingClient.OK, List.of(product)); // the store paid, as only a test plays it
        // AdsActivity strips the item prefix from the product name, so 45 reaches
        // notifyItemBought.
        assertTrue(logged("native").contains("notifyItemBought 45"));
    }
}
