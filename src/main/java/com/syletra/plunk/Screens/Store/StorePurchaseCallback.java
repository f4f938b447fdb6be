package com.syletra.plunk.Screens.Store;

import com.syletra.plunk.Utilities.Billing;

////////////////////////////////////////////////////////////////////////////////
final class StorePurchaseCallback implements Billing.OnUpgradedToFullListener
{
	////////////////////////////////////////////////////////////////////////////////
	
	private final StoreActivity activity;
	
	////////////////////////////////////////////////////////////////////////////////

	StorePurchaseCallback(StoreActivity activity)
	{
		// Keeps the store activity. It is installed as the billing callback for the full
		// upgrade purchase.
		this.activity = activity;
	}

	////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void onUpgradedToFull()
	{
		// The store shows the thank-you text in place of the upgrade offer once refreshed.
		activity.refresh();
	}
}
