package com.garsario.adunion.bannerads;

import android.app.Activity;

import com.garsario.adunion.JoyBannerAdPosition;

/**
 * Stand-in for the GarsaRio ad union's banner network adapter, not the real SDK. No banner is
 * fetched or drawn; it only keeps whether it was asked to show.
 */
public class JoyBannerAdAdapter
{
	private boolean shown = false;

	public void intiBannerAd(Activity activity, JoyBannerAdPosition pos, String bannerpoint)
	{
	}

	public void showBannerAd()
	{
		shown = true;
	}

	public void closeBannerAd()
	{
		shown = false;
	}

	public void releaseBannerAd()
	{
		shown = false;
	}

	public boolean getShowState()
	{
		return shown;
	}
}
