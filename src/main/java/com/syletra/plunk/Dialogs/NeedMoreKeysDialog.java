package com.syletra.plunk.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.syletra.plunk.Screens.Store.StoreActivity;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

/**
 * Asks whether to go to the store for more keys; yes opens the store or, with neither billing nor
 * virtual currency, the store-not-available dialog.
 */
public class NeedMoreKeysDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Activity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.DIALOG_NEED_MORE_KEYS_MESSAGE);
        builder.setTitle(R.string.DIALOG_NEED_MORE_KEYS_TITLE);
        builder.setPositiveButton(R.string.YES, new YesListener(activity));
        builder.setNegativeButton(R.string.NO, new NoListener());
        builder.setCancelable(true);

        return builder.create();
    }

    /**
     * Keeps the activity because both branches need it to start the store or show another dialog.
     */
    static class YesListener implements DialogInterface.OnClickListener
    {
        private Activity _activity;

        public YesListener(Activity activity)
        {
            _activity = activity;
        }

        public void onClick(DialogInterface dialog, int which)
        {
            // The store sells keys through billing or for virtual currency; with neither, the player
            // is told instead of being sent there.
            if (Globals.getBilling().isBillingSupported() || Globals.getReleaseTarget().virtual_currency.isEnabled())
            {
                StoreActivity.activate(_activity, false);
            }
            else
            {
                _activity.showDialog(Dialogs.ID_STORE_NOT_AVAILABLE);
            }
            // Dismissed after either branch, so this dialog never stays under the store or the
            // follow-up dialog.
            dialog.dismiss();
        }
    }

    static class NoListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    // ------------------------------------------------------------------------------------
}
