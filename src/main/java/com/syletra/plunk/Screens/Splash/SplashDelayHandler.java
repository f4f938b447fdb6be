/*
 * Delays the splash screen's move to the title screen. scheduleTitle posts message code 1, and
 * handleMessage later turns that code into SplashActivity.showTitle, reporting any failure instead
 * of letting it escape.
 */
package com.syletra.plunk.Screens.Splash;

import android.os.Handler;
import android.os.Message;

import com.syletra.plunk.Reporting.ErrorReporter;
import com.syletra.plunk.Utilities.Assert;

////////////////////////////////////////////////////////////////////////////////
final class SplashDelayHandler extends Handler {
	////////////////////////////////////////////////////////////////////////////////

	private final SplashActivity activity;

	////////////////////////////////////////////////////////////////////////////////

	public SplashDelayHandler(SplashActivity activity)
	{
		this.activity = activity;
	}

	protected final void scheduleTitle()
	{
		// The delay is 5000 milliseconds, and code 1 is the same code SplashActivity.onDestroy
		// removes to cancel the move.
		this.sendEmptyMessageDelayed(1, 5000L);
	}

	////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void handleMessage(Message message)
	{
		try
		{
            // Only code 1 is expected. Any other code fails the Assert check, and the failure
            // is reported below.
            if (message.what == 1) {
                SplashActivity.showTitle(activity);
            } else {
                Assert.check(false);
            }
		}
		catch (Throwable ex)
		{
			// Errors are reported with the held activity as context and are not rethrown.
			ErrorReporter.reportThrowableToServer(ex, activity);
		}
	}
}
