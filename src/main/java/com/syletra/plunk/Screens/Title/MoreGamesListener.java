package com.syletra.plunk.Screens.Title;

import android.view.View;

import com.syletra.plunk.Advertisements.GarsaRioAdUnion.AdunionIns;
import com.syletra.plunk.Reporting.ErrorReporter;

/**
 * Shows more games through the GarsaRio ad union, the release target that has more games; failures
 * are reported instead of crashing the title screen.
 */
final class MoreGamesListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	MoreGamesListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			// The instance is fetched for this activity on each click; "moregames" selects what
			// ShowAds displays.
			AdunionIns.GetInstance(this.activity).ShowAds("moregames");
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
