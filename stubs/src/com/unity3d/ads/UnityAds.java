/*
 * Stand-in for the Unity Ads SDK (not served by any registry here): ads by placement id, with no network.
 * initialize and load answer on the main thread; show logs the placement under the tag UnityAds, then
 * gives the reward, where one is asked for, and closes.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    public static void initialize(Context context, String gameId, Runnable onInitialized) {
        new Handler(context.getMainLooper()).post(onInitialized);
    }

    public static void load(String placementId, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(onLoaded);
    }

    /** onReward is null for a placement without a reward. */
    public static void show(Activity activity, String placementId, Runnable onReward, Runnable onClosed) {
        Log.i("UnityAds", "shown " + placementId + " on " + activity.getLocalClassName());
        if (onReward != null) {
            onReward.run();
        }
        onClosed.run();
    }
}
