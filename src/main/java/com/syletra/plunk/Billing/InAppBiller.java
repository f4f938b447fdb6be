/*
 * Billing base: activation hooks do nothing and billing reports unsupported unless overridden,
 * while purchase and restore must be implemented.
 */
package com.syletra.plunk.Billing;

import android.app.Activity;

import com.syletra.plunk.Utilities.Billing;

public abstract class InAppBiller {
    public void activateForActivity (Activity activity) {}
    public void deactivate () {}

    public boolean isBillingSupported () { return false; }
    public abstract void requestPurchase (Billing.Product product, Activity activity);
    public abstract void restorePurchases ();
}
