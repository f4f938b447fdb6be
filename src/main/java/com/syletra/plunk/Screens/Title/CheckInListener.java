package com.syletra.plunk.Screens.Title;

import android.view.View;

import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Utilities.Globals;

/**
 * Checks in through the release target's check-in service (HeyZap) with no message; failures are
 * reported instead of crashing the title screen.
 */
final class CheckInListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	CheckInListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Throwable is caught so that even errors thrown by the check-in service reach the report
		// instead of the click handler.
		try
		{
			Globals.getReleaseTarget().check_in.checkIn(this.activity, null);
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
