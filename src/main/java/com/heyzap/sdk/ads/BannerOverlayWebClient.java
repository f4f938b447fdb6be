/*
 * A web view client that only resets the overlay's web view background to transparent each time a
 * page finishes loading.
 */
package com.heyzap.sdk.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerOverlayWebClient extends WebViewClient {
	final BannerOverlay overlay;
	BannerOverlayWebClient(BannerOverlay overlay) {
		this.overlay = overlay;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		overlay.adWrapper.webview.setBackgroundColor(0x00000000);
	}
	
}
