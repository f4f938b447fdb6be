/*
 * Calls render() on the given overlay each time its ad unit reports the LOADED state.
 */
package com.heyzap.sdk.ads;

class BannerOverlayStateHandler extends AdUnit.OnAdStateChangeHandler {

	final BannerOverlay overlay;

	BannerOverlayStateHandler(BannerOverlay overlay, AdUnit adUnit) {
		// Binds this inner-class handler to the given ad unit instance.
		adUnit.super();
		this.overlay = overlay;
	}

	@Override
	public void onStateChange(AdUnit.AdState state) {
		if (state == AdUnit.AdState.LOADED) {
			overlay.render();
		}
	}

}
