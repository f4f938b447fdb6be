/*
 * Keeps a local copy of the Tapjoy point balance and passes spends, refreshes and the offer wall
 * through to the Tapjoy SDK. onStart must run before anything else: it connects, registers this
 * object for earned-points and balance replies, and hooks TapjoyViewCallbacks so that closing a
 * view refreshes the balance. It then asks for the current total. Every reply goes through
 * setPoints, which tells the listener only when the number really differs. Spend replies also
 * settle the single pending SpendCallback that VirtualCurrency keeps.
 */
package com.syletra.plunk.currency;

import android.util.Log;

import com.syletra.plunk.Utilities.Globals;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public final class TapjoyCurrency extends VirtualCurrency
implements TapjoyEarnedPointsNotifier,
			TapjoyNotifier,
			TapjoySpendPointsNotifier
{
	//
	// Virtual Currency
	// 
	public TapjoyCurrency()
	{}
	
	@Override
	public void onStart()
	{
		TapjoyLog.enableLogging(true);
		
		TapjoyConnect.requestTapjoyConnect(Globals.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewCallbacks(this));
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
	
	@Override
	public void spendPoints(int amount, SpendCallback callback)
	{
		// The base class keeps the callback, so getSpendPointsResponse or
		// getSpendPointsResponseFailed can settle it when Tapjoy answers.
		super.spendPoints(amount, callback);

		// The local balance drops at once, before Tapjoy replies, with no floor: 5 points minus 8
		// gives -3 until the reply overwrites it. Listeners hear the drop then, since a reply with
		// the same total is no change.
		setPoints(points - amount);
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, this);
	}
	
	@Override
	public void showOffers()
	{
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public void refreshPoints()
	{TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);}
	
	@Override
	public int getPoints()
	{return points;}
	
	//
	// Tapjoy Callbacks
	// 
	@Override
	public void earnedTapPoints(int amount)
	{
		// Only logs; the stored balance changes through getUpdatePoints or a spend reply, not
		// here.
		Log.d("virtual_currency", "Tapjoy - Earned " + amount + " tap points");
	}

	@Override
	public void getSpendPointsResponse(String response, int amount)
	{
		// The amount in the reply is stored as the new total, replacing the value lowered in
		// spendPoints; if it equals that value, listeners are not told again.
		setPoints(amount);
		notifySpendSuccess();
	}
	
	@Override
	public void getSpendPointsResponseFailed(String error)
	{
		Log.e("virtual_currency", "Spend points failed: " + error);
		// Fires and then clears the pending callback, so a second reply for the same spend calls
		// nothing.
		notifySpendFailure();
	}

	@Override
	public void getUpdatePoints(String response, int amount)
	{setPoints(amount);}
	
	@Override
	public void getUpdatePointsFailed(String error)
	{
		Log.d("virtual_currency", "Tapjoy - Update points failed: '" + error + "'");
	}
	
	//
	// Privates
	// 
	private void setPoints(int amount)
	{
		if (amount != points)
		{
			points = amount;
			notifyPointsChanged();			
		}
	}
	
	/**
	 * Starts at -1, so getPoints returns -1 until the first balance reply, and the first reply
	 * with any other total notifies the listener.
	 */
	private int points = -1;
}
