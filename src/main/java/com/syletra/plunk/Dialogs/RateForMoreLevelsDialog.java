/*
 * Builds a cancelable alert asking the player to rate the app, with the release target's app store
 * name in the message, caller-supplied yes and no handlers, and optional upgrade and cancel
 * handlers.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

public class RateForMoreLevelsDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context                 context,
                                DialogInterface.OnClickListener  yes_listener,
                                DialogInterface.OnClickListener  no_listener,
                                DialogInterface.OnCancelListener cancel_listener,
                                DialogInterface.OnClickListener  upgrade_listener)
    {
        // The message resource is a format pattern whose placeholder takes the name from
        // app_store.getName(); it is read through the application context, not the context passed
        // in.
        String message = String.format(Globals.getApplicationContext().getResources().getString(R.string.DIALOG_RATE_FOR_MORE_LEVELS_MESSAGE), Globals.getReleaseTarget().app_store.getName());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(R.string.DIALOG_RATE_FOR_MORE_LEVELS_TITLE);
        builder.setPositiveButton(R.string.YES, yes_listener);
        builder.setNegativeButton(R.string.NO, no_listener);
        // A null upgrade_listener leaves the neutral button out, so the dialog shows only yes and
        // no.
        if (upgrade_listener != null)
        {
            builder.setNeutralButton(R.string.DIALOG_RATE_FOR_MORE_LEVELS_UPGRADE, upgrade_listener);
        }
        builder.setCancelable(true);
        // Without a cancel listener, back or cancel just closes the dialog with no callback.
        if(cancel_listener != null)
            builder.setOnCancelListener(cancel_listener);

        return builder.create();
    }

    // ------------------------------------------------------------------------------------
}
