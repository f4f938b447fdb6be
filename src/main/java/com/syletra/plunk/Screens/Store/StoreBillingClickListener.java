package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
final class StoreBillingClickListener implements View.OnClickListener
{
	////////////////////////////////////////////////////////////////////////////////
	
	private final StoreActivity activity;
	
	////////////////////////////////////////////////////////////////////////////////

	StoreBillingClickListener(StoreActivity activity)
	{
		this.activity = activity;
	}
	
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void onClick(View v)
    {
    	try
    	{
    		// Opens the points offers. Failures are reported, not thrown out of the click.
    		Game.current().points.showOffers();
    	}
    	catch (Throwable ex)
    	{
    		ErrorReporter.report(ex, activity);
    	}
    }
}
