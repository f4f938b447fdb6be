/*
 * Callback a banner uses to announce that it has received an ad.
 */
package com.syletra.plunk.Advertisements;

public interface BannerAdViewListener
{
	public void onReceiveAd(BannerAd view);
}
