package com.syletra.plunk.Screens.Title;

import android.view.View;

import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Screens.Store.StoreActivity;

/**
 * Opens the store without the upgrade request; failures are reported instead of crashing the title
 * screen.
 */
final class StoreListener implements View.OnClickListener
{
	final TitleActivity activity;
	
	StoreListener(final TitleActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			// false opens the store without the upgrade request; UpgradeListener passes true.
			StoreActivity.activate(this.activity, false);
		}
		catch (Throwable t)
		{
			ErrorReporter.reportThrowableToServer(t, this.activity);
		}
	}
}
