package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.Utilities.PurchaseProduct;
import com.syletra.plunk.reporting.ErrorReporter;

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
            // With points, ten keys cost 500 points, which is 50 per key against 100 for a single
            // key. Without points, they are bought through billing as TenKeys.
            if (Game.current().points.usesPoints())   // use points
                StoreActivity.purchaseWithPoints(activity, 10, 500);
            else
                StoreActivity.purchaseWithBilling(activity, PurchaseProduct.TenKeys);
        } catch (Throwable ex) {
            ErrorReporter.report(ex, activity);
        }
    }
}
