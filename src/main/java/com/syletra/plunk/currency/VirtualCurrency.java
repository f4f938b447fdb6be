/*
 * Base for point currencies, with do-nothing defaults: unavailable and zero points. It holds one
 * listener and one pending spend callback, and subclasses call the notify methods when their
 * backend replies.
 */
package com.syletra.plunk.currency;

public abstract class VirtualCurrency 
{
	//
	// Operations
	// 
	public void onStart()
	{}
	public void spendPoints(int amount, SpendCallback callback)
	{
		// Only one spend is tracked; a second call before the reply replaces the first callback,
		// and that first callback then never hears back.
		spendCallback = callback;
	}
	
	public final void setListener(PointsListener listener)
	{this.listener = listener;}
	
	public void showOffers()
	{}
	public boolean isAvailable()
	{return false;}
	public void refreshPoints()
	{}
	
	public int getPoints()
	{return 0;}
	
	//
	// Notifications
	// 
	protected final void notifyPointsChanged()
	{
		if (listener != null)
		{
			listener.onPointsChanged();
		}
	}
	
	protected final void notifySpendSuccess()
	{
		if (spendCallback != null)
		{
			spendCallback.onSpendSuccess();
			// Cleared after use, so each callback fires at most once.
			spendCallback = null;
		}
	}
	
	protected final void notifySpendFailure()
	{
		if (spendCallback != null)
		{
			spendCallback.onSpendFailure();
			spendCallback = null;
		}
	}
	
	//
	// Privates
	// 
	private PointsListener listener = null;
	private SpendCallback spendCallback = null;
}
