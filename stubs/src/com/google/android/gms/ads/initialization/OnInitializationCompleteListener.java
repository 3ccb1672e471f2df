/* Stand-in for the AdMob SDK's OnInitializationCompleteListener (see MobileAds). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
