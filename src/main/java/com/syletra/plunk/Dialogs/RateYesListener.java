package com.syletra.plunk.Dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.syletra.plunk.Utilities.Globals;

/**
 * The yes of the rate for more levels dialog: opens the app store for rating.
 */
public class RateYesListener implements DialogInterface.OnClickListener
{
    private final Activity _activity;

    public RateYesListener(Activity activity)
    {
        _activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The release target decides which store opens. The dialog and the button index are
        // ignored.
        Globals.getReleaseTarget().app_store.openStoreForRating(_activity);
    }
}
