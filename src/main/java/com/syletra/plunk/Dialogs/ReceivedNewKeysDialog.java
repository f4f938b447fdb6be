/*
 * Builds a cancelable alert reporting how many keys the player holds, read from the player records
 * database, and rewrites its title and message through update when keys arrive. create always uses
 * the plural title; update picks singular or plural from the keys just added, while the message
 * always shows the total held.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

public class ReceivedNewKeysDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context context)
    {
        String message;
        String title;

        // The count is taken at creation; if the dialog is kept and shown again later, update is
        // what refreshes it.
        message = String.format   (Globals.getApplicationContext().getResources().getString(R.string.DIALOG_RECEIVED_NEW_KEYS_MESSAGE), Globals.getPlayerRecordsDatabase().getNumKeys());
        title   = Globals.getApplicationContext().getResources().getString(R.string.DIALOG_RECEIVED_NEW_KEYS_TITLE_PLURAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.OKAY, new OkayListener());
        builder.setCancelable(true);

        return builder.create();
    }

    /**
     * dialog must be an AlertDialog, such as one returned by create, since it is cast below.
     */
    public static void update(Dialog dialog, int delta_keys)
    {
        int    num_keys_available = Globals.getPlayerRecordsDatabase().getNumKeys();
        String message            = String.format(Globals.getApplicationContext().getResources().getString(R.string.DIALOG_RECEIVED_NEW_KEYS_MESSAGE), num_keys_available);
        String title;

        // Only a delta of exactly 1 is singular; 0, negatives and larger values all take the
        // plural title, e.g. delta 3 with 5 keys held gives the plural title and a message showing
        // 5.
        if (delta_keys == 1)
        {
            title = Globals.getApplicationContext().getResources().getString(R.string.DIALOG_RECEIVED_NEW_KEYS_TITLE_SINGULAR);
        }
        else
        {
            title = Globals.getApplicationContext().getResources().getString(R.string.DIALOG_RECEIVED_NEW_KEYS_TITLE_PLURAL);
        }

        AlertDialog alert_dialog = (AlertDialog)dialog;

        alert_dialog.setMessage(message);
        alert_dialog.setTitle(title);
    }

    static class OkayListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    // ------------------------------------------------------------------------------------
}
