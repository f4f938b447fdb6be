package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.Utilities.PurchaseProduct;
import com.syletra.plunk.reporting.ErrorReporter;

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
            // With points, one key costs 100 points. Without points, it is bought through billing
            // as OneKey.
            if (Game.current().points.usesPoints())   // use points?
                StoreActivity.purchaseWithPoints(activity, 1, 100);
            else   // no
                StoreActivity.purchaseWithBilling(activity, PurchaseProduct.OneKey);
        } catch (Throwable ex) {
            ErrorReporter.report(ex, activity);
        }
    }
}
