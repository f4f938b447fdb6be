package com.garsario.adunion;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GarsaRio ad union's JoyAd, not the real SDK. No ad is fetched or shown: each
 * showAd ad point is recorded so a test can see what was asked for.
 */
public class JoyAd
{
	private static final List<String> shown_ad_points = new ArrayList<String>();

	public void initAd(Activity activity)
	{
	}

	public void showAd(String adpoint)
	{
		synchronized (shown_ad_points)
		{
			shown_ad_points.add(adpoint);
		}
	}

	public void resumeAd(Activity activity)
	{
	}

	public void destroyAd()
	{
	}

	public boolean haveSupportAd()
	{
		return true;
	}

	/**
	 * No banner rotation here.
	 */
	public int getSwitchTime()
	{
		return 0;
	}

	/**
	 * For tests: every ad point passed to showAd, oldest first.
	 */
	public static List<String> getShownAdPoints()
	{
		synchronized (shown_ad_points)
		{
			return new ArrayList<String>(shown_ad_points);
		}
	}

	public static void clearShownAdPoints()
	{
		synchronized (shown_ad_points)
		{
			shown_ad_points.clear();
		}
	}
}
