/*
 * Handles the one-key button. When the virtual currency is enabled it buys one key for 100 points;
 * otherwise it starts a billing purchase of the OneKey product, and errors are reported rather
 * than thrown.
 */
package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
final class StoreOneKeyClickListener implements View.OnClickListener {
    private final StoreActivity activity;

    StoreOneKeyClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onClick(View v) {
        try {
            // The check runs on each tap, so the payment route follows the currency's current
            // enabled state.
            if (Globals.getReleaseTarget().virtual_currency.isEnabled())   // use points?
                StoreActivity.purchaseWithPoints(activity, 1, 100);
            else   // no
                StoreActivity.purchaseWithBilling(activity, Billing.Product.OneKey);
        } catch (Throwable ex) {
            ErrorReporter.reportThrowableToServer(ex, activity);
        }
    }
}
