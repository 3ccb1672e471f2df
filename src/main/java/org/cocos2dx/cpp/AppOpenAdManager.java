package org.cocos2dx.cpp;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.FullScreenAd;

/**
 * The AdMob app-open ad: loaded when the Application starts, shown on the game screen by message 35.
 */
public class AppOpenAdManager {
    private final Application application;
    private FullScreenAd appOpenAd;

    public AppOpenAdManager(Application application) {
        this.application = application;
        load();
    }

    private void load() {
        FullScreenAd.load(application, AdsActivity.ADMOB_APP_OPEN, ad -> appOpenAd = ad);
    }

    /** Shows the loaded ad while ads are on, and loads the next when it closes; loads one if none has loaded. */
    public void showAdIfAvailable() {
        if (appOpenAd == null) {
            Log.e("fff", "app open ad has not loaded");
            load();
            return;
        }
        if (AppConfig.noAds) {
            Log.e("fff", "ads are off, app open ad not shown");
            return;
        }
        FullScreenAd ad = appOpenAd;
        appOpenAd = null;
        ad.show(CJni.gameActivity, null, this::load);
    }
}
