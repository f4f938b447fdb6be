/*
 * Builds the Google Play set of services, with TapjoyCurrency as the virtual currency, and adds a
 * check that Google Play Services is usable on the device.
 */
package com.syletra.plunk.platforms;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.syletra.plunk.Advertisements.networks.AdunionBannerProvider;
import com.syletra.plunk.Advertisements.networks.AdunionInterstitialProvider;
import com.syletra.plunk.currency.TapjoyCurrency;
import com.syletra.plunk.loading.GooglePlayLoader;
import com.syletra.plunk.reporting.GooglePlayReporter;
import com.syletra.plunk.services.GooglePlayScheduler;
import com.syletra.plunk.services.GooglePlaySettings;
import com.syletra.plunk.services.GooglePlayTracker;

public final class GooglePlayAdProvider extends AdProvider {
	
	//
	// Construction
	//
	public GooglePlayAdProvider(Activity activity)
	{
		// Every service is a new instance owned by this provider; the two true flags are passed,
		// but the base constructor sets both flags regardless.
		super(  new GooglePlaySettings(),
				new GooglePlayLoader(),
				new AdunionBannerProvider(),
				new GooglePlayTracker(),
				
				"YOUR_APP_ID",
				
				new GooglePlayReporter(),
				new AdunionInterstitialProvider(),
				new GooglePlayScheduler(),
				
				true,
				true,
				
				new TapjoyCurrency());
	}

	@Override
	public void checkPlayServices(Activity activity)
	{
		// Returns a ConnectionResult status code; any code other than SUCCESS, such as
		// SERVICE_MISSING, takes the unavailable branch and is only logged by name.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (status != ConnectionResult.SUCCESS)
		{
			GooglePlayServicesUtil.getErrorDialog(status, activity, 0);
			Log.d("advertisements", "Google Play Services unavailable");
		}
		else
		{
			Log.d("advertisements", "Google Play Services available");
		}
	}
	
	@Override
	public boolean isAvailable()
	{
		// Always true, unlike the base default, whatever checkPlayServices found.
		return true;
	}
}
