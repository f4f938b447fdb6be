/*
 * Builds a buttonless, cancelable alert saying the store is unavailable, with the release target's
 * app store name filled into both title and message.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

public class StoreNotAvailableDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Title and message resources are each format patterns taking the store name as their one
        // argument.
        String title = String.format(Globals.getApplicationContext().getResources().getString(R.string.DIALOG_STORE_NOT_AVAILABLE_TITLE),
                                     Globals.getReleaseTarget().app_store.getName());
        builder.setTitle(title);

        String message = String.format(Globals.getApplicationContext().getResources().getString(R.string.DIALOG_STORE_NOT_AVAILABLE_MESSAGE),
                                       Globals.getReleaseTarget().app_store.getName());
        builder.setMessage(message);
        builder.setCancelable(true);

        // With no buttons, back and touching outside are the only ways to close it, hence
        // cancelable plus setCanceledOnTouchOutside on the built dialog.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    // ------------------------------------------------------------------------------------
}
