/*
 * Stand-in for Google Play's billing library (not served by any registry here). There is no store to pay:
 * every purchase is answered on the main thread as not paid (USER_CANCELED), with nothing bought.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** Hears the store's answer: its response code and the products bought. */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<String> purchasedProducts);
    }

    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void launchBillingFlow(Activity activity, String productId) {
        Log.i("BillingClient", "buy " + productId);
        new Handler(activity.getMainLooper()).post(
                () -> listener.onPurchasesUpdated(USER_CANCELED, Collections.emptyList()));
    }
}
