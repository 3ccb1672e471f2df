/*
 * Stand-in for Google's AdMob SDK (not served by any registry here), which has no network here: initialize
 * answers on the main thread. FullScreenAd beside it stands in for its ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(context.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
