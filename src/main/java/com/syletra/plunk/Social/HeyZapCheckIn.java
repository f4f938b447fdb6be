/*
 * Posts HeyZap check-ins: HeyzapLib is loaded on construction, isEnabled always returns true, and
 * a null message uses the check-in call without a message.
 */
package com.syletra.plunk.Social;

import android.content.Context;

import com.heyzap.sdk.HeyzapLib;

public class HeyZapCheckIn extends CheckIn {

	public HeyZapCheckIn(Context context) {
		HeyzapLib.load( context, false );
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public boolean isHeyZap() {
		return true;
	}

	@Override
	public void checkIn(Context context, String message) {
		if (message == null)
			HeyzapLib.checkin(context);
		else 
			HeyzapLib.checkin(context, message);
	}
}
