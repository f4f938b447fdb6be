/*
 * Base for banner ad providers. Subclasses build, load and place their view, and call adReceived
 * when an ad arrives so that the registered listener is told. The defaults show and close nothing
 * and report no clearance.
 */
package com.syletra.plunk.Advertisements;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BannerAd
{
	//Define this for an advertisement architecture where the content needs to be shifted for the ad to display
	public static final int INVALID_CLEARANCE = -1;
	
	protected BannerAdViewListener _listener = null;
	
	public void setListener(BannerAdViewListener listener)
	{
		_listener = listener;
	}
	
	public void destroy()
	{
		_listener = null;
	}
	
	public void showAtPosition(AdPosition ad_position){}
	
	public void close(){}
	
	public enum AdPosition {LEFT_TOP,MID_TOP,RIGHT_TOP,LEFT_MID,MID_MID,RIGHT_MID,LEFT_BOTTOM,MID_BOTTOM,RIGHT_BOTTOM};
	
	public int getClearance()
	{
		return INVALID_CLEARANCE;
	}
	
	public abstract ViewGroup getAdView();
	
	public abstract void initializeAdView(Activity app);
	
	public abstract void loadNewAd();
	
	public abstract boolean isReady();
	
	/**
	 * Does nothing when no listener is set, or after destroy has cleared it.
	 */
	protected void adReceived()
	{
		if(_listener != null)
		{
			_listener.onReceiveAd(this);
		}
	}
	
}
