package com.syletra.plunk.Screens.Title;

import android.view.View;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Utilities.Globals;

/**
 * Opens the app store for rating and thanks the player once the rating is accepted;
 * failures are reported instead of crashing the title screen.
 */
final class RateListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	RateListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			Globals.getReleaseTarget().app_store.openStoreForRating(this.activity);
			
			// Checked after the store has opened; the thanks shows only when the player records
			// say the rating was accepted.
			if (Globals.getPlayerRecordsDatabase().getRatingAccepted())
			{
				this.activity.showDialog(Dialogs.ID_THANK_YOU_FOR_RATING);
			}
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
