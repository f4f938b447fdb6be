/*
 * Handles the ten-key button by the same rule as the one-key button. It costs 500 points, 50 per
 * key, when the virtual currency is enabled, or the TenKeys billing product otherwise, with errors
 * reported to the server.
 */
package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
final class StoreTenKeysClickListener implements View.OnClickListener {
    private final StoreActivity activity;

    StoreTenKeysClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onClick(View v) {
        try {
            // The 10 passed here must match a case in VirtualCurrencyPurchaseListener for the
            // purchase to be reported under its own event name.
            if (Globals.getReleaseTarget().virtual_currency.isEnabled())   // use points
                StoreActivity.purchaseWithPoints(activity, 10, 500);
            else
                StoreActivity.purchaseWithBilling(activity, Billing.Product.TenKeys);
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, activity);
        }
    }
}
