/*
 * Subclasses build one platform's concrete set of services in their constructor and pass it up,
 * where each piece is stored in a public final field for callers to read directly. Subclasses may
 * also override checkPlayServices and isAvailable. By default those do nothing and report false.
 */
package com.syletra.plunk.platforms;

import android.app.Activity;

import com.syletra.plunk.Advertisements.BannerProvider;
import com.syletra.plunk.Advertisements.InterstitialProvider;
import com.syletra.plunk.currency.VirtualCurrency;
import com.syletra.plunk.loading.Loader;
import com.syletra.plunk.reporting.Reporter;
import com.syletra.plunk.services.Scheduler;
import com.syletra.plunk.services.Settings;
import com.syletra.plunk.services.Tracker;

/**
 * Bundles the services, ad providers and virtual currency that one platform uses.
 */
public class AdProvider {

	//
	// Construction
	//
	public AdProvider(
			Settings settings,
			Loader loader,
			BannerProvider bannerProvider,
			Tracker tracker,
			
			String appId,
			
			Reporter reporter,
			InterstitialProvider interstitialProvider,
			Scheduler scheduler,
			
			boolean enabled,
			boolean autoLoad,
			
			VirtualCurrency currency)
	{
		// These checks run only when assertions are enabled; otherwise a null is stored and fails
		// later, wherever the field is used. appId is not checked at all.
		assert settings != null;
		assert loader != null;
		assert bannerProvider != null;
		assert tracker != null;
		assert currency != null;
		
		assert reporter != null;
		assert interstitialProvider != null;
		assert scheduler != null;
		
		this.settings = settings;
		this.loader = loader;
		this.bannerProvider = bannerProvider;
		this.tracker = tracker;
		
		this.appId = appId;
		
		this.reporter = reporter;
		this.interstitialProvider = interstitialProvider;
		this.scheduler = scheduler;

		// Both flags are always on, whatever the caller passes
		this.enabled = true;
		this.autoLoad = true;
		
		this.currency = currency;
	}
	/**
	 * The default does nothing; a platform that needs a device services check overrides it.
	 */
	public void checkPlayServices(Activity activity)
	{}
	
	/**
	 * Reports false unless a platform subclass overrides it.
	 */
	public boolean isAvailable()
	{return false;}
	
	public final void setListener(AdProviderListener listener)
	{this.listener = listener;}

	public final Settings settings;
	public final Loader loader;
	public final BannerProvider bannerProvider;
	public final Tracker tracker;
	
	public final String appId;
	
	public final Reporter reporter;
	public final InterstitialProvider interstitialProvider;
	public final Scheduler scheduler;
	
	public final boolean enabled;
	public final boolean autoLoad;
	
	public final VirtualCurrency currency;

	private AdProviderListener listener = null;
}
