package com.syletra.plunk.Screens.Title;

import com.syletra.plunk.ReleaseTarget.ReleaseTarget;
import com.syletra.plunk.Reporting.ErrorReporter;

/**
 * Refreshes the options menu once achievements and leaderboards connect, so their items can show;
 * failures are reported instead of crashing the title screen.
 */
final class ReleaseTargetCallback implements ReleaseTarget.Callback
{
	final TitleActivity activity;
	
	ReleaseTargetCallback(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAchievementsAndLeaderboardsConnected()
	{
		try
		{
			// Makes the activity build its options menu again, now that the connected services can
			// supply their items.
			this.activity.invalidateOptionsMenu();
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
