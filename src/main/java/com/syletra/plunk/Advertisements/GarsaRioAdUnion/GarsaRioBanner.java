/*
 * Banner provider backed by JoyBannerAd. initializeAdView creates the banner and stores the
 * activity, showAtPosition maps the generic position onto the SDK's enum, and showBannerAd posts
 * the SDK init and show onto the UI thread. The banner exposes no view and never reports ready, so
 * display happens only through showAtPosition. close and destroy both release the banner and clear
 * the init flag, so the next show builds and initializes a new one.
 */
package com.syletra.plunk.Advertisements.GarsaRioAdUnion;

import android.app.Activity;
import android.view.ViewGroup;

import com.garsario.adunion.JoyBannerAd;
import com.garsario.adunion.JoyBannerAdPosition;
import com.syletra.plunk.Advertisements.BannerAd;

public class GarsaRioBanner extends BannerAd
{
	private static final int GARSARIO_AD_CLEARANCE = 50;
	private JoyBannerAd _joy_banner = null;
	private Activity _activity = null;
	private JoyBannerAdPosition _show_position = JoyBannerAdPosition.POS_LEFT_TOP;
	/**
	 * True once initBannerAd has run for the current banner; _init_banner forces another init
	 * after a position change.
	 */
	private boolean _is_banner_inited = false;
	private boolean _init_banner =false;
	private final AdunionIns ad_union;
	
	/**
	 * Shares the AdunionIns singleton with GarsaRioInterstitial, so destroying either tears down the
	 * shared JoyAd.
	 */
	public GarsaRioBanner(Activity activity)
	{
		ad_union = AdunionIns.GetInstance(activity);
		ad_union.InitAds();
	}
	
    @Override
	public void initializeAdView(Activity activity)
	{
		// Only the first call stores the activity; while a banner exists, a later call with
		// another activity is ignored.
		if(_joy_banner == null)
		{
			_joy_banner = new JoyBannerAd();
			_activity = activity;
		}
	}

	@Override
	public ViewGroup getAdView()
	{
		return null;
	}

	@Override
	public void loadNewAd() {}

	@Override
	public boolean isReady()
	{
		return false;
	}
	
	@Override
	public void showAtPosition(AdPosition ad_position)
	{
		JoyBannerAdPosition joy_banner_ad_position;
		switch(ad_position)
		{
			case LEFT_TOP:
				joy_banner_ad_position = JoyBannerAdPosition.POS_LEFT_TOP;
				break;
			case MID_TOP:
				joy_banner_ad_position = JoyBannerAdPosition.POS_MID_TOP;
				break;
			case RIGHT_TOP:
				joy_banner_ad_position = JoyBannerAdPosition.POS_RIGHT_TOP;
				break;
			case LEFT_MID:
				joy_banner_ad_position = JoyBannerAdPosition.POS_LEFT_MID;
				break;
			case MID_MID:
				joy_banner_ad_position = JoyBannerAdPosition.POS_MID_MID;
				break;
			case RIGHT_MID:
				// RIGHT_MID maps to the SDK's POS_MID_RIGHT constant.
				joy_banner_ad_position = JoyBannerAdPosition.POS_MID_RIGHT;
				break;
			case LEFT_BOTTOM:
				joy_banner_ad_position = JoyBannerAdPosition.POS_LEFT_BOTTOM;
				break;
			case MID_BOTTOM:
				joy_banner_ad_position = JoyBannerAdPosition.POS_MID_BOTTOM;
				break;
			case RIGHT_BOTTOM:
				joy_banner_ad_position = JoyBannerAdPosition.POS_RIGHT_BOTTOM;
			break;
			default:
				joy_banner_ad_position = JoyBannerAdPosition.POS_MID_MID;
				break;
		}
		showBannerAd(joy_banner_ad_position);
	}
	
	@Override
	public void close()
	{
		if(_joy_banner != null)
		{
			_joy_banner.closeBannerAd();
		}
		if( _joy_banner != null )
		{
			_joy_banner.destroyBannerAd();
			_joy_banner = null;
		}
		_is_banner_inited = false;
	}
	
	@Override
	public void destroy()
	{
		if( _joy_banner != null )
		{
			_joy_banner.destroyBannerAd();
			_joy_banner = null;
		}
		_is_banner_inited = false;
		_show_position = JoyBannerAdPosition.POS_LEFT_TOP;
		_activity = null;
	}
	
	@Override
	public int getClearance()
	{
		// Returning a real value instead of INVALID_CLEARANCE marks this banner as one that
		// content must be shifted for.
		return GARSARIO_AD_CLEARANCE;
	}
	
	private void showBannerAd(JoyBannerAdPosition pos) 
	{
		if( _joy_banner == null )
		{
			_joy_banner = new JoyBannerAd();
		}

		// Comparing with the previous position decides whether the SDK must be initialized again;
		// showing twice at the same spot reuses the existing init.
		if( ! _show_position.equals(pos) )
		{
			_init_banner = true;
		}
		
		_show_position = pos;

		// Requires _activity to have been set by initializeAdView. The runnable reads the fields
		// when it runs, not when it is posted, so a run after a later call uses that later
		// position.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() 
			{

				// Initializes when the banner has never been initialized or the position has
				// changed, then clears the flag so later shows only call showBannerAd.
				if( _joy_banner != null && ( !_is_banner_inited || _init_banner ) )
				{
					_joy_banner.initBannerAd(_activity, _show_position);
					_is_banner_inited = true;
					_init_banner = false;
				}
				
				if (_joy_banner != null) 
				{
					_joy_banner.showBannerAd();
				}
			}
		});
	}
}
