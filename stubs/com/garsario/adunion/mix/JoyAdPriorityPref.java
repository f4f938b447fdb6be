package com.garsario.adunion.mix;

/**
 * Stand-in for the GarsaRio ad union's stored ad priorities, not the real SDK: nothing is stored.
 */
public final class JoyAdPriorityPref
{
	private JoyAdPriorityPref()
	{
	}

	public static String getBanner(String key)
	{
		return null;
	}

	public static String getGameId()
	{
		return "";
	}
}
