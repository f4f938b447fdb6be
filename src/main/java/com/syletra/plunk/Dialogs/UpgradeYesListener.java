package com.syletra.plunk.Dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.syletra.plunk.Utilities.Billing;

/**
 * The yes of the upgrade and rating dialogs the level screens show: attempts the upgrade purchase,
 * which shows dialog 7, the store not available, without billing.
 */
public class UpgradeYesListener implements DialogInterface.OnClickListener
{
    private final Activity _activity;

    public UpgradeYesListener(Activity activity)
    {
        _activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog and button index are ignored, so every dialog using this listener starts the
        // same purchase.
        Billing.attemptToPurchaseProduct(_activity, Billing.Product.UpgradeToFull);
    }
}
