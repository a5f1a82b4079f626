/* Stand-in for the store's in-app billing (a billing service, not rebuilt here): every purchase
 * ends unpaid. */
package com.android.vending.billing;

import android.app.Activity;

public class Billing {
    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean paid);
    }

    public static void purchase(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseFinished(sku, false);
    }
}
