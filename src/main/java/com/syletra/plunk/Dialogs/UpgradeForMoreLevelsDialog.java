/*
 * Builds a cancelable yes/no alert offering an upgrade for more levels; the caller supplies both
 * button handlers and so decides what yes and no do.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syletra.plunk.library.common.R;

public class UpgradeForMoreLevelsDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context context, DialogInterface.OnClickListener yes_listener, DialogInterface.OnClickListener no_listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.DIALOG_UPGRADE_FOR_MORE_LEVELS_MESSAGE);
        builder.setTitle(R.string.DIALOG_UPGRADE_FOR_MORE_LEVELS_TITLE);
        // AlertDialog dismisses itself after either button's listener runs, so the listeners need
        // not dismiss; back cancels without calling either.
        builder.setPositiveButton(R.string.YES, yes_listener);
        builder.setNegativeButton(R.string.NO,  no_listener);
        builder.setCancelable(true);

        return builder.create();
    }

    // ------------------------------------------------------------------------------------
}
