package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's spend callback, not the real SDK.
 */
public interface TapjoySpendPointsNotifier
{
	void getSpendPointsResponse(String currency_name, int point_total);

	void getSpendPointsResponseFailed(String error);
}
