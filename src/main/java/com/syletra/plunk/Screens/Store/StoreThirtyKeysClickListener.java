package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.Utilities.PurchaseProduct;
import com.syletra.plunk.reporting.ErrorReporter;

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
            // With points, thirty keys cost 1000 points, which is about 33 per key. Without
            // points, they are bought through billing as ThirtyKeys.
            if (Game.current().points.usesPoints())
                StoreActivity.purchaseWithPoints(activity, 30, 1000);
            else
                StoreActivity.purchaseWithBilling(activity, PurchaseProduct.ThirtyKeys);
        } catch (Throwable ex) {
            ErrorReporter.report(ex, activity);
        }
    }
}
