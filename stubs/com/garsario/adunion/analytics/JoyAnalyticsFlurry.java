package com.garsario.adunion.analytics;

import android.app.Activity;

/**
 * Stand-in for the GarsaRio ad union's analytics, not the real SDK: nothing is sent.
 */
public final class JoyAnalyticsFlurry
{
	private static JoyAnalyticsFlurry instance = null;

	private JoyAnalyticsFlurry()
	{
	}

	public static synchronized JoyAnalyticsFlurry GetInstance(Activity activity)
	{
		if (instance == null)
			instance = new JoyAnalyticsFlurry();
		return instance;
	}

	public void onStartSession()
	{
	}

	public void logEvent(String event)
	{
	}
}
