/*
 * Biller whose purchase and restore calls do nothing; it inherits unsupported billing and no-op
 * activation.
 */
package com.syletra.plunk.Billing;

import android.app.Activity;

import com.syletra.plunk.Utilities.Billing;

public class NullInAppBiller extends InAppBiller {
    @Override
    public void requestPurchase (Billing.Product product, Activity activity) {}

    @Override
    public void restorePurchases () {}
}
