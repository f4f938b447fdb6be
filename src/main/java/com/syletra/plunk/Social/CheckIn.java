package com.syletra.plunk.Social;

import android.content.Context;

//Depending on platform, check-in service may exist or not
public abstract class CheckIn {

	/**
	 * Callers check this before using the service, since some platforms have none.
	 */
	public abstract boolean isEnabled();
	
	public abstract void checkIn(Context context, String message);
	
	/**
	 * Lets callers detect the HeyZap service without a type check; subclasses override it.
	 */
	public boolean isHeyZap() {
		return false;
	}
	
}
