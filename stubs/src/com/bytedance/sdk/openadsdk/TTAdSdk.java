/*
 * Stand-in for the TT (Pangle) ad SDK (not served by any registry here): full-screen video, reward video
 * and express ads by code id, with no network. A load answers on the main thread with the ad; showing it
 * logs the code id under the tag TTAdSdk, then gives the reward, where one is asked for, and closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.function.Consumer;

public class TTAdSdk {
    private static Handler mainHandler;

    public static void init(Context context, String appId) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static void loadAd(String codeId, Consumer<TTAd> onLoaded) {
        mainHandler.post(() -> onLoaded.accept((activity, onReward, onClosed) -> {
            Log.i("TTAdSdk", "shown " + codeId + " on " + activity.getLocalClassName());
            if (onReward != null) {
                onReward.run();
            }
            onClosed.run();
        }));
    }

    /** A loaded ad. onReward is null for an ad without a reward. */
    public interface TTAd {
        void show(Activity activity, Runnable onReward, Runnable onClosed);
    }
}
