package com.garsario.adunion;

import android.app.Activity;

/**
 * Stand-in for the GarsaRio ad union's banner base class, not the real SDK.
 */
public abstract class JoyBannerAdInitilizer
{
	public abstract void initBannerAd(Activity activity, JoyBannerAdPosition pos, String bannerpoint);

	public abstract void showBannerAd();

	public abstract void destroyBannerAd();

	public abstract void closeBannerAd();
}
