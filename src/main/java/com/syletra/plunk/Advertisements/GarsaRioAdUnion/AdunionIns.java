/*
 * Lazily created singleton wrapping one JoyAd. The first GetInstance builds it with the given
 * activity and initializes the ad, and later calls return the same object. DestroyAd tears it
 * down, so the next GetInstance starts fresh.
 */
package com.syletra.plunk.Advertisements.GarsaRioAdUnion;

import android.app.Activity;

import com.garsario.adunion.JoyAd;

public class AdunionIns 
{
	private static AdunionIns mInstanceAdunion = null;
	
	private JoyAd mAd = null;
	private Activity mAdAct = null;
	private boolean mIsAdInit = false;
	
	private AdunionIns(Activity act)
	{
		if( !mIsAdInit )
		{
			mIsAdInit = true;
			if( mAd == null )
				mAd = new JoyAd();
			mAdAct = act;
			mAd.initAd(mAdAct);
		}
	}
	
	/**
	 * The activity is used only when no instance exists yet; otherwise it is ignored.
	 */
	public static AdunionIns GetInstance(Activity act)
	{  
		if (mInstanceAdunion == null)
		{  
			mInstanceAdunion = new AdunionIns(act);
		}
		return mInstanceAdunion;
	}
	
	public void InitAds()
	{

	}
	
	public void ShowAds(String adpoint)
	{
		if( mInstanceAdunion != null && mAd != null )
		{
			mAd.showAd(adpoint);
		}
	}
	
	public void ResumeAd()
	{
		if( mInstanceAdunion != null && mAd != null )
			mAd.resumeAd(mAdAct);
	}
	
	/**
	 * Clears the static instance, so ShowAds and ResumeAd on an old reference still held elsewhere
	 * then do nothing.
	 */
	public void DestroyAd()
	{
		if( mInstanceAdunion != null && mAd != null )
			mAd.destroyAd();
		mInstanceAdunion = null;
		mAdAct = null;
		mAd = null;
		mIsAdInit = false;
	}

	public boolean haveSupportAd()
	{
		// Here and in getSwitchTime, a JoyAd can be created without initAd, for example after
		// DestroyAd.
		if( mAd == null )
			mAd = new JoyAd();
		
		return mAd.haveSupportAd();
	}

	public int getSwitchTime() 
	{
		if( mAd == null )
			mAd = new JoyAd();
		
		return mAd.getSwitchTime();
	}
}
