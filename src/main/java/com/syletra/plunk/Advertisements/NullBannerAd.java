/*
 * Banner that does nothing: it has no view, loads nothing, is never ready and keeps the base's
 * invalid clearance.
 */
package com.syletra.plunk.Advertisements;

import android.app.Activity;
import android.view.ViewGroup;

public class NullBannerAd extends BannerAd
{
	@Override
	public ViewGroup getAdView()
	{
		return null;
	}

	@Override
	public void initializeAdView(Activity app)
	{
		
	}

	@Override
	public void loadNewAd()
	{
		
	}

	@Override
	public boolean isReady()
	{
		return false;
	}

}
