package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the market's billing service interface (AIDL-style), not the real market's. Only
 * an implementation living in this process is reachable: there is no proxy for a remote binder.
 */
public interface IMarketBillingService extends IInterface
{
	Bundle sendBillingRequest(Bundle request) throws RemoteException;

	abstract class Stub extends Binder implements IMarketBillingService
	{
		private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The local interface of the binder, or null for a null binder or one from elsewhere.
		 */
		public static IMarketBillingService asInterface(IBinder binder)
		{
			if (binder == null)
				return null;
			IInterface local_interface = binder.queryLocalInterface(DESCRIPTOR);
			if (local_interface instanceof IMarketBillingService)
				return (IMarketBillingService) local_interface;
			return null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
