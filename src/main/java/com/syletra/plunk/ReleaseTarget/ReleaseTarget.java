/*
 * Bundles one implementation of each platform service (achievements, app store, banner and
 * interstitial ads, check-in, billing, leaderboards and virtual currency) plus an unlocked flag
 * into public final fields that are fixed at construction. Subclasses choose the implementations
 * by passing them to the constructor and may override hasMoreGames. They call
 * onAchievementsAndLeaderboardsConnected to pass that event to the single listener registered
 * through setCallback.
 */
package com.syletra.plunk.ReleaseTarget;

import com.syletra.plunk.Advertisements.BannerAd;
import com.syletra.plunk.Advertisements.InterstitialAd;
import com.syletra.plunk.AppStore.AppStore;
import com.syletra.plunk.Billing.InAppBiller;
import com.syletra.plunk.Social.Achievements;
import com.syletra.plunk.Social.CheckIn;
import com.syletra.plunk.Social.Leaderboards;
import com.syletra.plunk.VirtualCurrency.VirtualCurrency;

public class ReleaseTarget
{
	/**
	 * Null until setCallback is called, and a later call replaces the earlier listener.
	 */
	private Callback _callback = null;
	public final Achievements achievements;
	public final AppStore app_store;
	public final BannerAd banner_ad;
	public final CheckIn check_in;
	public final InAppBiller in_app_biller;
	public final InterstitialAd interstitial_ad;
	public final Leaderboards leaderboards;
	public final boolean unlocked;
	public final VirtualCurrency virtual_currency;

	public interface Callback
	{
		public void onAchievementsAndLeaderboardsConnected();
	}
	
	public ReleaseTarget(Achievements achievements, AppStore app_store, BannerAd banner_ad, CheckIn check_in, InAppBiller in_app_biller, InterstitialAd interstitial_ad, Leaderboards leaderboards, boolean unlocked, VirtualCurrency virtual_currency)
	{
		// These checks run only when Java assertions are enabled; unlocked is a primitive and
		// needs no check.
		assert achievements != null;
		assert app_store != null;
		assert banner_ad != null;
		assert check_in != null;
		assert virtual_currency != null;
		assert in_app_biller != null;
		assert interstitial_ad != null;
		assert leaderboards != null;

		this.achievements = achievements;
		this.app_store = app_store;
		this.banner_ad = banner_ad;
		this.check_in = check_in;
		this.in_app_biller = in_app_biller;
		this.interstitial_ad = interstitial_ad;
		this.leaderboards = leaderboards;
		this.unlocked = unlocked;
		this.virtual_currency = virtual_currency;
	}
	
	public void setCallback(Callback callback)
	{
		_callback = callback;
	}
	
	/**
	 * Defaults to false, and subclasses override it to return true.
	 */
	public boolean hasMoreGames()
	{
		return false;
	}
	
	protected void onAchievementsAndLeaderboardsConnected()
	{
		// With no listener set, the event is dropped.
		if (_callback != null)
		{
			_callback.onAchievementsAndLeaderboardsConnected();
		}
	}
}
