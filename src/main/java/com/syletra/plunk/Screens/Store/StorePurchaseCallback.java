package com.syletra.plunk.Screens.Store;

import com.syletra.plunk.Utilities.PurchaseCallback;

////////////////////////////////////////////////////////////////////////////////
final class StorePurchaseCallback implements PurchaseCallback
{
	////////////////////////////////////////////////////////////////////////////////
	
	private final StoreActivity activity;
	
	////////////////////////////////////////////////////////////////////////////////

	StorePurchaseCallback(StoreActivity activity)
	{
		// Only keeps the store activity. It is installed as the billing callback for the full
		// upgrade purchase.
		this.activity = activity;
	}
}
