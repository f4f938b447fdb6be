package com.syletra.plunk.Screens.Store;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Utilities.Billing;

////////////////////////////////////////////////////////////////////////////////
final class KeysPurchaseCallback implements Billing.OnKeyCountChangeListener
{
	////////////////////////////////////////////////////////////////////////////////
	
	private final StoreActivity activity;
	
	////////////////////////////////////////////////////////////////////////////////

	KeysPurchaseCallback(StoreActivity activity)
	{
		// Installed as the billing key-count listener for a key purchase.
		this.activity = activity;
	}

	////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void onKeyCountChange(int delta_keys)
	{
		// Any failure while showing the dialog or refreshing is reported instead of being thrown
		// back to the billing caller.
		try
		{
			// The received new keys dialog is updated with the keys received in onPrepareDialog.
			activity.keysReceived = delta_keys;
			// Must follow the assignment above: the dialog reads keysReceived when it is prepared.
			activity.showDialog(Dialogs.ID_RECEIVED_NEW_KEYS);
			activity.refresh();
		}
		catch (Throwable ex)
		{
			ErrorReporter.reportThrowableToServer(ex, activity);
		}
	}
}
