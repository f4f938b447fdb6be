/*
 * Receives Tapjoy view open and close events for one TapjoyCurrency, logs each event, and asks for
 * a fresh balance when a view is about to close.
 */
package com.syletra.plunk.currency;

import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyViewNotifier;

final class TapjoyViewCallbacks
implements TapjoyViewNotifier
{
	//
	// Construction
	//
	TapjoyViewCallbacks(TapjoyCurrency currency)
	{this.currency = currency;}
	
	//
	// Tapjoy
	// 
	@Override
	public void viewDidClose(int type)
	{TapjoyLog.i("virtual_currency", "Tapjoy - viewDidClose");}

	@Override
	public void viewDidOpen(int type)
	{TapjoyLog.i("virtual_currency", "Tapjoy - viewDidOpen");}
	
	@Override
	public void viewWillClose(int type)
	{
		TapjoyLog.i("virtual_currency", "Tapjoy - viewWillClose");
		// The new total comes back later through TapjoyCurrency.getUpdatePoints, so points earned
		// inside the view show after it closes.
		currency.refreshPoints();
	}

	@Override
	public void viewWillOpen(int type)
	{TapjoyLog.i("virtual_currency", "Tapjoy - viewWillOpen");}
	
	//
	// Privates
	//
	final TapjoyCurrency currency;
}
