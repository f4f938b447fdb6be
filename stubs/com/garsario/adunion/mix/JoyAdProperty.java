package com.garsario.adunion.mix;

import android.content.Context;

/**
 * Stand-in for the GarsaRio ad union's ad configuration, not the real SDK: nothing is configured,
 * so every property reads as "".
 */
public final class JoyAdProperty
{
	private JoyAdProperty()
	{
	}

	public static void setReadContext(Context context)
	{
	}

	public static String get(String key)
	{
		return "";
	}
}
