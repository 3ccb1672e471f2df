package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.FullScreenAd;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity under Game: it starts the ad networks and the store, loads and shows the ads that the
 * native game asks for, and buys its items. A loaded ad waits in ready, under its unit, placement or code
 * id, until it is shown.
 */
public class AdsActivity extends Cocos2dxActivity implements BillingClient.PurchasesUpdatedListener {
    static final String ADMOB_INTERSTITIAL = "admob-interstitial";
    static final String ADMOB_REWARD = "admob-reward";
    static final String ADMOB_APP_OPEN = "admob-app-open";
    static final String UNITY_INTERSTITIAL = "unity-interstitial";
    static final String UNITY_REWARD = "unity-reward";
    static final String TT_FULL_SCREEN = "tt-full-screen";
    static final String TT_REWARD = "tt-reward";
    static final String TT_EXPRESS = "tt-express";
    static final String[] REWARDS = {ADMOB_REWARD, UNITY_REWARD, TT_REWARD};
    /** Item n is sold as the product ITEM_PRODUCT + n. */
    static final String ITEM_PRODUCT = AppConfig.packageName + ".item";

    interface Ad {
        void show(Activity activity, Runnable onReward, Runnable onClosed);
    }

    private final Map<String, Ad> ready = new HashMap<>();
    private BillingClient billingClient;

    /** Starts what the Application does not: the Unity and TT ad SDKs and the store's billing client. */
    public void init() {
        UnityAds.initialize(this, "unity-game", () -> {
            load(UNITY_INTERSTITIAL);
            load(UNITY_REWARD);
        });
        TTAdSdk.init(this, "tt-app");
        billingClient = new BillingClient(this);
    }

    private void load(String id) {
        if (id.startsWith("admob")) {
            FullScreenAd.load(this, id, ad -> ready.put(id, ad::show));
        } else if (id.startsWith("unity")) {
            UnityAds.load(id, () -> ready.put(id, (activity, onReward, onClosed) -> UnityAds.show(activity, id, onReward, onClosed)));
        } else {
            TTAdSdk.loadAd(id, ad -> ready.put(id, ad::show));
        }
    }

    /** Shows the ad loaded under id; one that has not loaded is logged and loaded instead. */
    private void show(String id, Runnable onReward, Runnable onClosed) {
        Ad ad = ready.remove(id);
        if (ad == null) {
            Log.e("fff", id + " has not loaded");
            load(id);
        } else {
            ad.show(this, onReward, onClosed);
        }
    }

    /** An ad without a reward: none while ads are bought off; loaded again when it closes. */
    private void showAd(String id) {
        if (AppConfig.noAds) {
            Log.e("fff", "ads are off, " + id + " not shown");
        } else {
            show(id, null, () -> load(id));
        }
    }

    public void loadTTFullScreenAd() {
        load(TT_FULL_SCREEN);
    }

    public void loadTTRewardAd() {
        load(TT_REWARD);
    }

    public void loadTTExpressAd() {
        load(TT_EXPRESS);
    }

    public void loadAdmobAds() {
        load(ADMOB_INTERSTITIAL);
        load(ADMOB_REWARD);
    }

    /** An interstitial from AdMob or Unity, picked by their weights. */
    public void showInterstitialAd() {
        showAd(AdNetworkWeights.pickAdmob(AdNetworkWeights.admobWeight, AdNetworkWeights.unityWeight) ? ADMOB_INTERSTITIAL : UNITY_INTERSTITIAL);
    }

    public void showTTFullScreenAd() {
        showAd(TT_FULL_SCREEN);
    }

    public void showTTExpressAd() {
        showAd(TT_EXPRESS);
    }

    /** Whether a rewarded video is ready. */
    public boolean isVideoAdReady() {
        for (String id : REWARDS) {
            if (ready.containsKey(id)) {
                return true;
            }
        }
        return false;
    }

    /** This app has no offerwall (message 10 only logs), so none is ever ready. */
    public boolean isOfferwallReady() {
        return false;
    }

    /**
     * A rewarded video from AdMob or Unity, picked by their reward weights, else TT's, shown even while
     * ads are bought off, as the player asked for it. Its reward calls videoAdRewarded.
     */
    public void showVideoAd() {
        String id = AdNetworkWeights.pickAdmob(AdNetworkWeights.admobRewardWeight, AdNetworkWeights.unityRewardWeight) ? ADMOB_REWARD : UNITY_REWARD;
        show(ready.containsKey(id) ? id : TT_REWARD, this::videoAdRewarded, () -> Log.e("fff", "video closed"));
    }

    /** The reward of a rewarded video: loads the next one wherever none is ready. */
    public void videoAdRewarded() {
        for (String id : REWARDS) {
            if (!ready.containsKey(id)) {
                load(id);
            }
        }
    }

    /** Asks the store to buy item id. */
    public void buyItem(int id) {
        billingClient.launchBillingFlow(this, ITEM_PRODUCT + id);
    }

    /** The store's answer: each product paid for is an item bought. */
    @Override
    public void onPurchasesUpdated(int responseCode, List<String> purchasedProducts) {
        if (responseCode != BillingClient.OK) {
            Log.e("fff", "purchase not paid: " + responseCode);
            return;
        }
        for (String product : purchasedProducts) {
            Game.itemBought(Integer.parseInt(product.substring(ITEM_PRODUCT.length())));
        }
    }
}
