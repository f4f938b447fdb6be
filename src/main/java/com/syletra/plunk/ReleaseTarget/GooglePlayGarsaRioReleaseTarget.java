package com.syletra.plunk.ReleaseTarget;

import android.app.Activity;

import com.syletra.plunk.Advertisements.GarsaRioAdUnion.GarsaRioBanner;
import com.syletra.plunk.Advertisements.GarsaRioAdUnion.GarsaRioInterstitial;
import com.syletra.plunk.AppStore.GooglePlayAppStore;
import com.syletra.plunk.Billing.NullInAppBiller;
import com.syletra.plunk.Social.HeyZapAchievements;
import com.syletra.plunk.Social.HeyZapCheckIn;
import com.syletra.plunk.Social.HeyZapLeaderboards;
import com.syletra.plunk.VirtualCurrency.TapjoyVirtualCurrency;

/**
 * Release target wiring HeyZap social features, GarsaRio ads, Tapjoy currency and the Google Play
 * store, with billing stubbed out by a null biller.
 */
public class GooglePlayGarsaRioReleaseTarget extends ReleaseTarget
{
	public GooglePlayGarsaRioReleaseTarget(Activity activity)
	{
		// The check-in takes the application context while both ads take the activity itself;
		// unlocked is passed as true.
		super(new HeyZapAchievements(), new GooglePlayAppStore(), new GarsaRioBanner(activity), new HeyZapCheckIn(activity.getApplicationContext()),
			new NullInAppBiller(), new GarsaRioInterstitial(activity), new HeyZapLeaderboards(), true, new TapjoyVirtualCurrency());
	}

	/**
	 * Overrides the base default of false.
	 */
	@Override
	public boolean hasMoreGames()
	{
		return true;
	}

}
