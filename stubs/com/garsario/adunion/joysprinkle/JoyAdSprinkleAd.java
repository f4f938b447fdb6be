package com.garsario.adunion.joysprinkle;

import android.app.Activity;

import com.garsario.adunion.JoyBannerAdPosition;

/**
 * Stand-in for the GarsaRio ad union's Sprinkle ads, not the real SDK: nothing is fetched or drawn.
 */
public final class JoyAdSprinkleAd
{
	private static JoyAdSprinkleAd instance = null;

	private JoyAdSprinkleAd()
	{
	}

	public static synchronized JoyAdSprinkleAd GetInstance(Activity activity)
	{
		if (instance == null)
			instance = new JoyAdSprinkleAd();
		return instance;
	}

	public void initAd()
	{
	}

	public void showBannerAd(JoyBannerAdPosition pos)
	{
	}

	public void closeBannerAd()
	{
	}
}
