/* Stand-in for the AdMob SDK's InitializationStatus (see MobileAds): that the SDK has started. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
