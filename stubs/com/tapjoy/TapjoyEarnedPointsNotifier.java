package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's earned-points callback, not the real SDK.
 */
public interface TapjoyEarnedPointsNotifier
{
	void earnedTapPoints(int amount);
}
