/*
 * Finishes a points purchase started by StoreActivity.purchaseWithPoints. On a successful spend it
 * adds the keys to the player records, reports an event named for the key count, asks the store to
 * refresh through its update handler and clears the purchasing flag. On failure it only logs and
 * clears the flag, and clearing the flag on both paths lets the next points purchase go ahead.
 */
package com.syletra.plunk.Screens.Store;

import android.util.Log;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.VirtualCurrency.VirtualCurrency;
import com.syletra.plunk.Reporting.StatusReporter;

////////////////////////////////////////////////////////////////////////////////
final class VirtualCurrencyPurchaseListener implements VirtualCurrency.SpendCurrencyCallback {
    ////////////////////////////////////////
    // MEMBER VARIABLES
    ////////////////////////////////////////

    final StoreActivity activity;
    /**
     * Keys to add on success; the store buttons pass 1, 10 or 30.
     */
    final int keyCount;

    ////////////////////////////////////////
    // METHODS
    ////////////////////////////////////////

    public VirtualCurrencyPurchaseListener(StoreActivity activity, int keyCount) {
        this.activity = activity;
        this.keyCount = keyCount;
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onSpendCurrencySuccess() {
        Globals.getPlayerRecordsDatabase().addKeys(keyCount);   // increment key count
        String flurryEventStringId = "";
        // Only the counts that the store buttons use have event names.
        switch (keyCount) {
            case 1:
                flurryEventStringId = "purchased_1_key";
                break;
            case 10:
                flurryEventStringId = "purchased_10_keys";
                break;
            case 30:
                flurryEventStringId = "purchased_30_keys";
                break;
        }
        StatusReporter.reportStatusToServer(flurryEventStringId);
        // The balance is read again after the spend; the handler ignores the value and just posts
        // a refresh.
        activity.updateHandler.onCurrencyCountChange(Globals.getReleaseTarget().virtual_currency.getCurrencyCount());
        activity.purchasing = false;
    }

    ////////////////////////////////////////

    @Override
    public final void onSpendCurrencyFailure() {
        Log.e("virtual_currency", "Failed to purchase " + keyCount + " keys using virtual currency.");
        activity.purchasing = false;
    }
}
