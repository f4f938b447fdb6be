/*
 * Reports a press (ACTION_DOWN) on the overlay as a click on its ad unit and consumes it; every
 * other action returns false, so it passes on.
 */
package com.heyzap.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

class BannerOverlayTouchListener implements View.OnTouchListener {

	final BannerOverlay overlay;
	BannerOverlayTouchListener(BannerOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	overlay.adUnit.onClick(true);
        } else {
            handled = false;
        }
        return handled;
	}

}
