/*
 * Picks one of several banner ad network adapters for a placement and forwards show, close and
 * destroy calls to it. initBannerAd reads the placement's type from JoyAdPriorityPref first, or
 * from JoyAdProperty when that is null or blank. It then creates or reuses the matching adapter,
 * records the position and stores the network name in mBannerType. showBannerAd and getShowState
 * dispatch on that name, so initBannerAd has to run before them. The "sprinkle" type is served by
 * the JoyAdSprinkleAd singleton instead of an adapter, and unrecognised types fall back to the
 * admob adapter.
 */
package com.garsario.adunion;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.analytics.JoyAnalyticsFlurry;
import com.garsario.adunion.bannerads.JoyBannerAdAdapter;
import com.garsario.adunion.bannerads.JoyBannerAdAdmob;
import com.garsario.adunion.bannerads.JoyBannerAdAmazon;
import com.garsario.adunion.bannerads.JoyBannerAdHeyZap;
import com.garsario.adunion.bannerads.JoyBannerAdInMobi;
import com.garsario.adunion.bannerads.JoyBannerAdMmedia;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;

public class JoyBannerAd extends JoyBannerAdInitilizer {
	private static final String TAG = "JoyBannerAd";
	
	Activity mActivity;
	
	/**
	 * Network chosen by the last initBannerAd, read by showBannerAd, closeBannerAd and
	 * getShowState; the initial "banner" matches no branch in showBannerAd, so showing before init
	 * only logs.
	 */
	private String mBannerType = "banner";
	
	/**
	 * Each flag stays true until its network's adapter is first built, so the first call for that
	 * network creates one.
	 */
	private boolean mFirstAdmob = true;
	private boolean mFirstSprinkle = true;
	private boolean mFirstInmobi = true;
	private boolean mFirstMmedia = true;
	private boolean mFirstAmazon = true;
	private boolean mFirstHeyzap = true;
	
	/**
	 * Position of the current adapter; a call with a different position releases and rebuilds the
	 * adapter for the requested network.
	 */
	private JoyBannerAdPosition mPosition = JoyBannerAdPosition.POS_LEFT_TOP;
	
	/**
	 * mBanner serves both the "admob" type and the fallback for unknown types.
	 */
	JoyBannerAdAdapter mBanner = null;
	JoyBannerAdAdapter mSBanner = null;
	JoyBannerAdAdapter mIBanner = null;
	JoyBannerAdAdapter mMBanner = null;
	JoyBannerAdAdapter mABanner = null;
	JoyBannerAdAdapter mHBanner = null;
	/**
	 * Entry for the default "banner" placement; beyond the overload below, it also initialises the
	 * sprinkle singleton and starts an analytics session.
	 */
	public void initBannerAd(Activity activity,JoyBannerAdPosition pos){
		Log.e(TAG,"initBannerAd_admob");
		initBannerAd(activity, pos, "banner");
		JoyAdSprinkleAd.GetInstance(activity).initAd();
		JoyAnalyticsFlurry.GetInstance(activity).onStartSession();
	}
	
	/**
	 * The lookup key is bannerpoint plus "_type", e.g. "banner" gives "banner_type"; a stored
	 * priority of "inmobi" wins over a configured "admob".
	 */
	@Override
	public void initBannerAd(Activity activity, JoyBannerAdPosition pos, String bannerpoint){
		Log.e(TAG,"initBannerAd_admob_real");
		mActivity = activity;
		// Hands JoyAdProperty the activity before JoyAdProperty.get is called below.
		JoyAdProperty.setReadContext(mActivity);
		
		if(mBannerType.trim().equals("banner"))
		{
		}
		else
		{
		}
		
		String typeString = "";
		String proBannerType = bannerpoint+"_type";
		
		// A stored priority overrides the configured banner type
		String pType = JoyAdPriorityPref.getBanner(proBannerType);
		if(pType != null && !pType.trim().equals("")){
			typeString = pType;
		}else{
			// The comparisons below call trim on this value, so it has to be non-null here.
			typeString = JoyAdProperty.get(proBannerType);
		}
		// Sprinkle builds no adapter here; only the position and type are kept, and showBannerAd
		// later passes mPosition to the singleton.
		if(typeString.trim().equals("sprinkle")){
			mPosition = pos;
			mBannerType = "sprinkle";
		}else if( typeString.trim().equals("inmobi") ){
			if(mFirstInmobi){
				mIBanner = new JoyBannerAdInMobi();
				mFirstInmobi = false;
			}
			// When the position changes, the existing adapter is released and replaced by a fresh
			// one for the new position.
			if(!mPosition.equals(pos)){
				if(mIBanner!=null)
						mIBanner.releaseBannerAd();
				mIBanner = new JoyBannerAdInMobi();
				mFirstInmobi =false;
			}				
			mPosition = pos;
			// intiBannerAd runs on every call, including when an existing adapter is reused.
			mIBanner.intiBannerAd(mActivity, pos,bannerpoint);
			mBannerType = "inmobi";
		} else if( typeString.trim().equals("mmedia") ){
			if(mFirstMmedia ){
				mMBanner = new JoyBannerAdMmedia();
				mFirstMmedia =false;			
			}
			if(!mPosition.equals(pos)){
				if(mMBanner!=null)
				mMBanner.releaseBannerAd();
				mMBanner = new JoyBannerAdMmedia();
				mFirstMmedia =false;		
			}
			
			mPosition = pos;			
			mMBanner.intiBannerAd(mActivity, pos,bannerpoint);
			mBannerType = "mmedia";
		}else if(typeString.trim().equals("admob") ) {
			if(mFirstAdmob ){
				mBanner = new JoyBannerAdAdmob();
				mFirstAdmob =false;
			}
			if(!mPosition.equals(pos)){
				if(mBanner!=null){
					Log.e(TAG,"mBanner != null");
					mBanner.releaseBannerAd();
				}
				mBanner = new JoyBannerAdAdmob();
				mFirstAdmob =false;
			}
			mPosition = pos;			
			mBanner.intiBannerAd(mActivity, pos,bannerpoint);
			mBannerType = "admob";
		} else if(typeString.trim().equals("amazon") ) {
			if(mFirstAmazon ){
				mABanner = new JoyBannerAdAmazon();
				mFirstAmazon =false;
			}
			if(!mPosition.equals(pos)){
				if(mABanner!=null)
				mABanner.releaseBannerAd();
				mABanner = new JoyBannerAdAmazon();
				mFirstAmazon =false;
			}
			mPosition = pos;			
			mABanner.intiBannerAd(mActivity, pos,bannerpoint);
			mBannerType = "amazon";
		} else if(typeString.trim().equals("heyzap") ) {
			if(mFirstHeyzap ){
				mHBanner = new JoyBannerAdHeyZap();
				mFirstHeyzap =false;
			}
			if(!mPosition.equals(pos)){
				if(mHBanner!=null)
				mHBanner.releaseBannerAd();
				mHBanner = new JoyBannerAdHeyZap();
				mFirstHeyzap =false;
			}
			mPosition = pos;			
			mHBanner.intiBannerAd(mActivity, pos,bannerpoint);
			mBannerType = "heyzap";
		} else {
			if(mFirstAdmob ){
				mBanner = new JoyBannerAdAdmob();
				mFirstAdmob =false;
			}
			if(!mPosition.equals(pos)){
				if(mBanner!=null)
					mBanner.releaseBannerAd();
				mBanner = new JoyBannerAdAdmob();
				mFirstAdmob =false;
			}
			mPosition = pos;			
			mBanner.intiBannerAd(mActivity, pos,bannerpoint);
			mBannerType = "admob";
		}
	}	
	@Override
	public void showBannerAd(){
		Log.e(TAG,"ready to showbanner");
		if(mActivity != null)
		{
			// The event name joins the game id, "showBanner" and the network, e.g. game id
			// followed by "showBanneradmob"; it is logged only once an activity is known.
			JoyAnalyticsFlurry.GetInstance(mActivity).logEvent(JoyAdPriorityPref.getGameId()+"showBanner"+mBannerType.trim());
		}
		// Each branch relies on initBannerAd having created the adapter for the recorded type.
		if(mBannerType.trim().equals("sprinkle")){
			JoyAdSprinkleAd.GetInstance(mActivity).showBannerAd(mPosition);
		}else if( mBannerType.trim().equals("mmedia")){
			mMBanner.showBannerAd();
		}else if(mBannerType.trim().equals("inmobi")){
			mIBanner.showBannerAd();
		}else if(mBannerType.toString().trim().equals("admob") ){		
			mBanner.showBannerAd();
		}else if(mBannerType.trim().equals("amazon") ){	
			mABanner.showBannerAd();
		}else if(mBannerType.trim().equals("heyzap") ){	
			mHBanner.showBannerAd();
		}else{
			Log.e(TAG,""+mBannerType.toString());
		}		
	}
	
	@Override
	public void destroyBannerAd() {
		// Releases each non-null adapter and clears its slot; mBannerType and the first-creation
		// flags keep their values.
		Log.e(TAG,"destroy banner ad");
		if(mBanner!= null)
			mBanner.releaseBannerAd();
		mBanner = null;
		
		if(mIBanner!= null)
			mIBanner.releaseBannerAd();
		mIBanner = null;
		
		if(mMBanner!= null)
			mMBanner.releaseBannerAd();
		mMBanner = null;
		
		if(mBanner!= null)
			mBanner.releaseBannerAd();
		mBanner = null;
		
		if(mABanner!= null)
			mABanner.releaseBannerAd();
		mABanner = null;
		
		if(mHBanner!= null)
			mHBanner.releaseBannerAd();
		mHBanner = null;
	}
	
	@Override
	public void closeBannerAd(){
		
		// Closes every adapter that exists, not only the current one, and closes the sprinkle
		// banner only when sprinkle is the active type.
		if(mBanner!= null)
			mBanner.closeBannerAd();
		if(mIBanner!= null)
			mIBanner.closeBannerAd();
		if(mMBanner!= null)
			mMBanner.closeBannerAd();		
		if(mBanner!= null)
			mBanner.closeBannerAd();
		if(mABanner!= null)
			mABanner.closeBannerAd();
		if(mHBanner!= null)
			mHBanner.closeBannerAd();
		if( mBannerType.trim().equals("sprinkle")){			
			JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
		}
	}
	
	/**
	 * Returns the current adapter's state, or false for "sprinkle", before any init, or once
	 * destroyBannerAd has nulled the slot.
	 */
	public boolean getShowState(){
		JoyBannerAdAdapter banner = null;
		if(mBannerType.trim().equals("admob"))
			banner = mBanner;
		else if(mBannerType.trim().equals("inmobi"))
			banner = mIBanner;
		else if(mBannerType.trim().equals("mmedia"))
			banner = mMBanner;
		else if(mBannerType.trim().equals("amazon"))
			banner = mABanner;
		else if(mBannerType.trim().equals("heyzap"))
			banner = mHBanner;
		return (banner != null?banner.getShowState() :false);
	}

}
