/*
 * Starts the full upgrade purchase when the store's upgrade button is tapped. It uses the same
 * StoreActivity.purchaseFullUpgrade path that onResume takes for an upgrade requested by intent
 * extra, and exceptions are reported with the activity as context.
 */
package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
final class StoreUpgradeClickListener implements View.OnClickListener
{
	////////////////////////////////////////////////////////////////////////////////
	
	private final StoreActivity activity;
	
	////////////////////////////////////////////////////////////////////////////////

	StoreUpgradeClickListener(StoreActivity activity)
	{
		this.activity = activity;
	}

	////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void onClick(View v)
    {
    	try
		{
    		activity.purchaseFullUpgrade();
		}
    	catch (Throwable ex)
		{
			ErrorReporter.reportThrowableToServer(ex, activity);
		}
    }
}
