/*
 * Stand-in for the AdMob SDK's full-screen ads, interstitial, rewarded and app-open (see MobileAds). A load
 * answers on the main thread with an ad for the unit id; show logs the unit id under the tag AdMob, then
 * gives the reward, where one is asked for, and closes.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.function.Consumer;

public class FullScreenAd {
    private final String adUnitId;

    private FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, Consumer<FullScreenAd> onLoaded) {
        new Handler(context.getMainLooper()).post(() -> onLoaded.accept(new FullScreenAd(adUnitId)));
    }

    /** onReward is null for an ad without a reward. */
    public void show(Activity activity, Runnable onReward, Runnable onClosed) {
        Log.i("AdMob", "shown " + adUnitId + " on " + activity.getLocalClassName());
        if (onReward != null) {
            onReward.run();
        }
        onClosed.run();
    }
}
