/*
 * Checks that calling initBannerAd again with a new position puts a different adapter in mBanner
 * and leaves the replaced adapter reporting that it is not shown.
 */
package com.garsario.adunion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garsario.adunion.bannerads.JoyBannerAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With no banner network configured, JoyBannerAd falls back to an Admob banner.
 */
@RunWith(RobolectricTestRunner.class)
public class JoyBannerAdTest
{
	@Test
	public void newPositionReleasesTheFallbackBannerItReplaces()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JoyBannerAd banner_ad = new JoyBannerAd();
		banner_ad.initBannerAd(activity, JoyBannerAdPosition.POS_MID_TOP);
		banner_ad.showBannerAd();
		JoyBannerAdAdapter first_banner = banner_ad.mBanner;
		// The first banner must be showing here, so its false state at the end comes from the
		// second initBannerAd and not from never having been shown.
		assertTrue(banner_ad.getShowState());

		banner_ad.initBannerAd(activity, JoyBannerAdPosition.POS_MID_BOTTOM);

		assertNotSame(first_banner, banner_ad.mBanner);
		assertFalse(first_banner.getShowState());
	}
}
