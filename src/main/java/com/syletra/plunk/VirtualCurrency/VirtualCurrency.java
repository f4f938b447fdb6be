package com.syletra.plunk.VirtualCurrency;

/**
 * Class to contain generic virtual currency purchases and balance queries
 * as well as the base for platform specific connections such as Tapjoy.
 * If you want to use a service, extend this class and override
 * the methods for your purchase platform.
 */
public abstract class VirtualCurrency
{
	// indicator value for a virtual currency count that is not known yet
	public static final int CURRENCY_COUNT_UNKNOWN = -1;

	// default denominations
	public static final int ONE_KEY_PRICE = 100;
	/**
	 * Bulk prices cost less per key: ten keys at 500 is 50 each, thirty at 1000 about 33 each.
	 */
	public static final int TEN_KEYS_PRICE = 500;
	public static final int THIRTY_KEYS_PRICE = 1000;

	/**
	 * Interface for the callback to be called when we have completed updating currency counts.
	 * @param currency_count - number of currency we have.
	 */
	public interface CurrencyCountChangeCallback
	{
		void onCurrencyCountChange( int currency_count );
	}

	// engage any runloops or initializations necessary to use this type of virtual currency
	public void connect(){}

	/**
	 * Implemented by derived classes that provide offers to increase the amount of virtual currency in possession.
	 */
	public void showOffers(){}

	/**
	 * Return whether this virtual currency service can be selected for playplunk.
	 * @return true - this virtual currency service is valid and able to be used, false - service unavailable.
	 */
	public boolean isEnabled()
	{
		// Disabled by default; only subclasses that override this can be selected.
		return false;
	}

	public int getCurrencyCount()
	{
		// Base default for services with no balance; Tapjoy returns its cached count, which may be
		// CURRENCY_COUNT_UNKNOWN.
		return 0;
	}

	/**
	 * Implementers should update and cache current virtual currency count from the service and use
	 * that when getCurrencyCount is called.
	 */
	public void requestBalanceUpdate(){}

	// sets the given callback as the single callback for the event we have new currency count data
	public void setCurrencyCountChangeCallback( CurrencyCountChangeCallback callback )
	{
		// Replaces any earlier listener; passing null stops notifications.
		_currency_count_change_callback = callback;
	}

	public void spendCurrency( int amount, SpendCurrencyCallback callback )
	{
		// Only one spend callback is held; starting a second spend before the first answers
		// replaces the first callback, which then never fires.
		_spend_currency_callback = callback;
	}

	protected void onCurrencyCountChange()
	{
		if ( _currency_count_change_callback != null )
		{
			// Reads through getCurrencyCount so subclasses report their own cached value.
			int currency_count = getCurrencyCount();
			_currency_count_change_callback.onCurrencyCountChange( currency_count );
		}
	}

	protected void onSpendCurrencySuccess()
	{
		if ( _spend_currency_callback != null )
		{
			_spend_currency_callback.onSpendCurrencySuccess();
			// Cleared after firing so a response for the same spend cannot notify twice.
			_spend_currency_callback = null;
		}
	}

	protected void onSpendCurrencyFailure()
	{
		if ( _spend_currency_callback != null )
		{
			_spend_currency_callback.onSpendCurrencyFailure();
			// Cleared like on success, so each spend gets exactly one outcome at most.
			_spend_currency_callback = null;
		}
	}

	////////////////////////////////////////////////////////////////////////
	// nested interfaces
	////////////////////////////////////////////////////////////////////////
	public interface SpendCurrencyCallback
	{
		void onSpendCurrencySuccess();
		void onSpendCurrencyFailure();
	}

	////////////////////////////////////////////////////////////////////////
	// member variables
	////////////////////////////////////////////////////////////////////////
	private CurrencyCountChangeCallback _currency_count_change_callback = null;
	private SpendCurrencyCallback _spend_currency_callback = null;
}
