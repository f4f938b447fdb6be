/*
 * Builds a cancelable alert thanking the player for rating, with a single okay button that
 * dismisses it and nothing else.
 */
package com.syletra.plunk.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syletra.plunk.library.common.R;

public class ThankYouForRatingDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.DIALOG_THANK_YOU_FOR_RATING_TITLE);
        builder.setMessage(R.string.DIALOG_THANK_YOU_FOR_RATING_MESSAGE);
        builder.setPositiveButton(R.string.OKAY, new OkayListener());
        builder.setCancelable(true);

        return builder.create();
    }

    /**
     * Okay dismisses rather than cancels, so it does not trigger any cancel listener a caller sets
     * on the returned dialog.
     */
    static class OkayListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    // ------------------------------------------------------------------------------------
}
