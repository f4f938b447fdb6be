package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy SDK's TapjoyConnect, not the real SDK. There is no server and no offers
 * wall: the balance is kept here, starting at 0 on each connect, and answers come back at once on
 * the calling thread. A spend succeeds only when the balance covers it. Nothing is ever earned
 * unless a test calls awardTapPoints.
 */
public final class TapjoyConnect
{
	private static final String CURRENCY_NAME = "coins";
	private static final int VIEW_TYPE_OFFERS = 0;

	private static TapjoyConnect instance = null;

	private int tap_points = 0;
	private int offers_shown = 0;
	private TapjoyEarnedPointsNotifier earned_points_notifier = null;
	private TapjoyViewNotifier view_notifier = null;

	private TapjoyConnect()
	{
	}

	public static void requestTapjoyConnect(Context context, String app_id, String secret_key)
	{
		instance = new TapjoyConnect();
	}

	/**
	 * Null until requestTapjoyConnect has been called.
	 */
	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier)
	{
		earned_points_notifier = notifier;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier)
	{
		view_notifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier)
	{
		notifier.getUpdatePoints(CURRENCY_NAME, tap_points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier)
	{
		if (amount <= tap_points)
		{
			tap_points -= amount;
			notifier.getSpendPointsResponse(CURRENCY_NAME, tap_points);
		}
		else
		{
			notifier.getSpendPointsResponseFailed("Balance of " + tap_points + " is less than " + amount);
		}
	}

	/**
	 * There is no wall to show, so the offers view opens and closes at once through the view
	 * notifier.
	 */
	public void showOffers()
	{
		offers_shown++;
		if (view_notifier != null)
		{
			view_notifier.viewWillOpen(VIEW_TYPE_OFFERS);
			view_notifier.viewDidOpen(VIEW_TYPE_OFFERS);
			view_notifier.viewWillClose(VIEW_TYPE_OFFERS);
			view_notifier.viewDidClose(VIEW_TYPE_OFFERS);
		}
	}

	/**
	 * For tests: the only way points are added. Tells the earned-points notifier.
	 */
	public void awardTapPoints(int amount)
	{
		tap_points += amount;
		if (earned_points_notifier != null)
			earned_points_notifier.earnedTapPoints(amount);
	}

	/**
	 * For tests: how often the offers were shown.
	 */
	public int getOffersShownCount()
	{
		return offers_shown;
	}
}
