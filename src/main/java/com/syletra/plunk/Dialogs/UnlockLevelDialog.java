/*
 * Builds a cancelable yes/no alert for unlocking a level with keys, whose message is blank at
 * creation and filled by update from the player's current key count. Without a call to update, the
 * message stays empty.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

public class UnlockLevelDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context              context,
                                DialogInterface.OnClickListener yes_listener,
                                DialogInterface.OnClickListener no_listener,
                                DialogInterface.OnClickListener buy_more_keys_listener)
    {
        String title   = Globals.getApplicationContext().getResources().getString(R.string.DIALOG_UNLOCK_LEVEL_TITLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // An empty message is set rather than none, so the alert builds its message view and the
        // later setMessage in update can show text.
        builder.setMessage("");
        builder.setPositiveButton(R.string.YES, yes_listener);
        builder.setNegativeButton(R.string.NO,  no_listener );
        builder.setCancelable(true);

        return builder.create();
    }

    public static void update(Dialog dialog)
    {
        int    num_keys_available = Globals.getPlayerRecordsDatabase().getNumKeys();
        String message;

        // A count of exactly 1 uses the singular string, which takes no argument; any other count,
        // including 0, fills the plural pattern, e.g. 3 keys gives the plural message showing 3.
        if (num_keys_available == 1)
        {
            message = Globals.getApplicationContext().getResources().getString(R.string.DIALOG_UNLOCK_LEVEL_MESSAGE_SINGULAR);
        }
        else
        {
            message = String.format(Globals.getApplicationContext().getResources().getString(R.string.DIALOG_UNLOCK_LEVEL_MESSAGE_PLURAL), num_keys_available);
        }

        AlertDialog alert_dialog = (AlertDialog)dialog;
        alert_dialog.setMessage(message);

    }

    // ------------------------------------------------------------------------------------
}
