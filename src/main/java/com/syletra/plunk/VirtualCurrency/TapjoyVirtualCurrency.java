package com.syletra.plunk.VirtualCurrency;

import android.util.Log;

import com.syletra.plunk.Utilities.Globals;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyViewNotifier;

public class TapjoyVirtualCurrency extends VirtualCurrency implements
        TapjoyNotifier,
        TapjoyEarnedPointsNotifier,
        TapjoySpendPointsNotifier
{
	public TapjoyVirtualCurrency()
	{
		// Starts at the unknown marker so the first reported total, even zero, differs and fires a
		// change notification.
		currency_count = CURRENCY_COUNT_UNKNOWN;
	}

	@Override
	public void connect()
	{
		// Set debugging options
		TapjoyLog.enableLogging( true );

		// Initialize TapJoy connect call
		TapjoyConnect.requestTapjoyConnect( Globals.getApplicationContext(), TAPJOY_APP_ID, TAPJOY_SECRET_KEY );

		// Set Tapjoy notification callback for when points are earned
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier( this );

		// Set view notifier callback
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier( new ViewNotifier() );

		// request our initial virtual currency state
		requestBalanceUpdate();
	}

	// called to show the offers wall
	@Override
	public void showOffers()
	{
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	// method to update currency count
	@Override
	public void requestBalanceUpdate()
	{
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}

	// cached data of current currency count
	@Override
	public int getCurrencyCount()
	{
		return currency_count;
	}

	// method to spend currency and maintain count
	@Override
	public void spendCurrency( int amount, SpendCurrencyCallback callback )
	{
		// Stores the callback first so the response handlers below can find it.
		super.spendCurrency( amount, callback );

		// speculatively calculate what our new currency count will be once spend completes
		currency_count -= amount;

		// spend the described amount of currency
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, this);
	}

	/**
	 * Implementation for the TapjoyNotifier and TapjoyEarnedPointsNotifier
	 */
	@Override
	public void getUpdatePoints( String currencyName, int pointTotal ) //called when requested by app developer
	{
		// Routed through updatePoints so listeners hear only of real changes.
		updatePoints( pointTotal );
	}

	@Override
	public void getUpdatePointsFailed( String error ) //called when app developer's get points request fails
	{
		// Only logged; the cached count keeps its last value, possibly still unknown.
		Log.d( "virtual_currency", "Tapjoy - Update points failed: '" + error + "'" );
	}

	@Override
	public void earnedTapPoints( int amount )
	{
		// Only logged; the new total is picked up by a later balance request, such as the one made
		// when the offers view closes.
		Log.d( "virtual_currency", "Tapjoy - Earned " + amount + " tap points" );
	}

	/**
	 * Implementation for the SpendPointsNotifier
	 */
	@Override
	public void getSpendPointsResponse( String currencyName, int pointTotal )
	{
		// The total reported by the service replaces the speculative count set in spendCurrency.
		updatePoints( pointTotal );

		// Runs after the count update so the spend callback sees the new balance.
		onSpendCurrencySuccess();
	}

	@Override
	public void getSpendPointsResponseFailed( String error )
	{
		// TODO: present a message box based on the type of error
		Log.e( "virtual_currency", "Spend points failed: " + error );

		// The count is not restored here, so it stays lowered by the failed amount until
		// refreshed.
		onSpendCurrencyFailure();
	}

	private void updatePoints( int point_total )
	{
		// Equal totals are skipped, so repeated refreshes do not spam listeners.
		if ( point_total != currency_count )
		{
			currency_count = point_total;

			onCurrencyCountChange();
		}
	}

	// Notifier Class for TJ View Callbacks
    class ViewNotifier implements TapjoyViewNotifier
    {
    	// will be called when view will show.
        public void viewWillOpen(int viewType)
        {
            TapjoyLog.i("virtual_currency", "Tapjoy - viewWillOpen");
        }

        // will be called when view will close.
        public void viewWillClose(int viewType)
        {
            // Closing the offers wall is when earned points are most likely, so the balance is
            // refreshed.
            TapjoyLog.i("virtual_currency", "Tapjoy - viewWillClose");

            // refresh points after view is closed
            requestBalanceUpdate();
        }

        // will be called when the view did show.
        public void viewDidOpen(int viewType)
        {
            TapjoyLog.i("virtual_currency", "Tapjoy - viewDidOpen");
        }

        // will be called when the view did close.
        public void viewDidClose(int viewType)
        {
            TapjoyLog.i("virtual_currency", "Tapjoy - viewDidClose");
        }

    }
	
	// member variables
	private static final String TAPJOY_APP_ID   = "YOUR_TAPJOY_APP_ID";
	private static final String TAPJOY_SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";
	
	// local copy of the users virtual currency count
	private int currency_count;
}
