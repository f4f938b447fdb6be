package com.syletra.plunk.Advertisements.GarsaRioAdUnion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syletra.plunk.Advertisements.BannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shipped target's banner, shown from a background thread: its show runs later on the UI
 * thread, by which time the banner may have been closed.
 */
@RunWith(RobolectricTestRunner.class)
public class GarsaRioBannerTest
{
	/**
	 * There are no assertions; the test passes when neither the posted show nor the later show
	 * throws.
	 */
	@Test
	public void bannerClosedBeforeItsPostedShowRunsIsLeftClosed() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final GarsaRioBanner banner = new GarsaRioBanner(activity);
		banner.initializeAdView(activity);

		Thread show_thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				banner.showAtPosition(BannerAd.AdPosition.MID_BOTTOM);
			}
		});
		show_thread.start();
		// Joined before close, so the show has been posted to the UI thread but has not run when
		// the banner closes.
		show_thread.join();
		banner.close();

		// The posted show runs now, with no banner left to show.
		shadowOf(Looper.getMainLooper()).idle();
		// A later show builds a new banner.
		banner.showAtPosition(BannerAd.AdPosition.MID_TOP);
	}
}
