package com.syletra.plunk.Screens.Title;

import android.view.View;

import com.syletra.plunk.Reporting.ErrorReporter;

/**
 * Starts the last level started; failures are reported instead of crashing the title screen.
 */
final class PlayListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	PlayListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			// TitleActivity.playLevel chooses the level; any error from starting it is reported
			// here.
			this.activity.playLevel();
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
