/*
 * Builds a cancelable yes/no alert asking whether to get more virtual currency; yes opens the
 * release target's currency offers when that feature is enabled, and either button then dismisses
 * the dialog.
 */
package com.syletra.plunk.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

public class NeedMoreVirtualCurrencyDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Activity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.DIALOG_NEED_MORE_VIRTUAL_CURRENCY_MESSAGE);
        builder.setTitle(R.string.DIALOG_NEED_MORE_VIRTUAL_CURRENCY_TITLE);
        builder.setPositiveButton(R.string.YES, new YesListener());
        builder.setNegativeButton(R.string.NO, new NoListener());
        builder.setCancelable(true);

        return builder.create();
    }

    static class YesListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            // With virtual currency disabled, yes does nothing but close the dialog; no
            // store-not-available dialog is shown here, unlike NeedMoreKeysDialog.
            if(Globals.getReleaseTarget().virtual_currency.isEnabled())
                Globals.getReleaseTarget().virtual_currency.showOffers();
            // Dismiss runs after showOffers on both paths, so a yes never leaves this dialog open.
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
