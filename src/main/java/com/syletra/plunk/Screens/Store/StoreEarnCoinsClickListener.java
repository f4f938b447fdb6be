/*
 * Opens the virtual currency offers when the store's earn coins button is tapped. Any exception
 * from the release target or the offer display is reported with the store activity as context and
 * does not reach the click dispatch.
 */
package com.syletra.plunk.Screens.Store;

import android.view.View;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Reporting.ErrorReporter;

////////////////////////////////////////////////////////////////////////////////
final class StoreEarnCoinsClickListener implements View.OnClickListener
{
	////////////////////////////////////////////////////////////////////////////////
	
	private final StoreActivity activity;
	
	////////////////////////////////////////////////////////////////////////////////

	StoreEarnCoinsClickListener(StoreActivity activity)
	{
		this.activity = activity;
	}
	
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void onClick(View v)
    {
    	try
    	{
    		// Nothing here refreshes the store; a balance change reaches it through the currency
    		// callback registered in onResume.
    		Globals.getReleaseTarget().virtual_currency.showOffers();
    	}
    	catch (Throwable ex)
    	{
    		ErrorReporter.reportThrowableToServer(ex, activity);
    	}
    }
}
