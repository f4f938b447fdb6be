/*
 * Handles the thirty-key button. It costs 1000 points, about 33 per key, when the virtual currency
 * is enabled, or the ThirtyKeys billing product otherwise, with errors reported to the server.
 */
package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
final class StoreThirtyKeysClickListener implements View.OnClickListener {
    private final StoreActivity activity;

    StoreThirtyKeysClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onClick(View v) {
        try {
            // Same check as the other key buttons, and VirtualCurrencyPurchaseListener names the
            // reported event from the count of 30 passed here.
            if (Globals.getReleaseTarget().virtual_currency.isEnabled())
                StoreActivity.purchaseWithPoints(activity, 30, 1000);
            else
                StoreActivity.purchaseWithBilling(activity, Billing.Product.ThirtyKeys);
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, activity);
        }
    }
}
