package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's balance callback, not the real SDK.
 */
public interface TapjoyNotifier
{
	void getUpdatePoints(String currency_name, int point_total);

	void getUpdatePointsFailed(String error);
}
