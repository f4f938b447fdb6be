package com.tapjoy;

import android.util.Log;

/**
 * Stand-in for the Tapjoy SDK's logger, not the real SDK: writes to the Android log when enabled.
 */
public final class TapjoyLog
{
	private static boolean logging_enabled = false;

	private TapjoyLog()
	{
	}

	public static void enableLogging(boolean enable)
	{
		logging_enabled = enable;
	}

	public static void i(String tag, String message)
	{
		if (logging_enabled)
			Log.i(tag, message);
	}
}
