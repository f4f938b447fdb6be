/*
 * Builds a cancelable yes/no alert asking the player to upgrade in order to continue, with both
 * button actions given by the caller.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syletra.plunk.library.common.R;

public class UpgradeToContinueDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context context, DialogInterface.OnClickListener yes_listener, DialogInterface.OnClickListener no_listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.DIALOG_UPGRADE_TO_CONTINUE_MESSAGE);
        builder.setTitle(R.string.DIALOG_UPGRADE_TO_CONTINUE_TITLE);
        builder.setPositiveButton(R.string.YES, yes_listener);
        builder.setNegativeButton(R.string.NO,  no_listener );
        // Being cancelable, back closes it without calling yes_listener or no_listener, so a
        // refusal by back gives the caller no callback.
        builder.setCancelable(true);

        return builder.create();
    }

    // ------------------------------------------------------------------------------------
}
