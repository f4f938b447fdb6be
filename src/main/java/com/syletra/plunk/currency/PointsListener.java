/*
 * Declares the callback a currency fires whenever its point balance changes.
 */
package com.syletra.plunk.currency;

public interface PointsListener
{
	void onPointsChanged();
}
