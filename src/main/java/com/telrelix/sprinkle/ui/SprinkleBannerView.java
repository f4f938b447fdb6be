/*
 * A transparent WebView that shows a banner page loaded by requestAd. The nested client makes the
 * view visible and notifies the listener once the page finishes loading. Link navigations go to an
 * external ACTION_VIEW activity instead of loading in place, and a JavaScript bridge named
 * "sprinkle" is exposed to the page.
 */
package com.telrelix.sprinkle.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrelix.sprinkle.types.SprinkleInnerListener;

public class SprinkleBannerView extends WebView {
	public SprinkleBannerView(Activity context, SprinkleInnerListener listener) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		setBackgroundColor(Color.TRANSPARENT);
		// Stays hidden until onPageFinished, so a half-loaded page is not shown.
		setVisibility(View.INVISIBLE);
		setWebViewClient(new SprinkleWebClient());
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		addJavascriptInterface(new SprinkleJspInterface(mContext), "sprinkle");
	}

	class SprinkleWebClient extends WebViewClient {
		private SprinkleWebClient() {
		}

		// Links clicked in the banner open in an external viewer
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A failure to start the activity, e.g. no app handles the URL's scheme, is swallowed;
			// returning true keeps the WebView itself from navigating.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (Exception e) {
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setVisibility(View.VISIBLE);
			if (mListener != null)
				mListener.onReqDataSuccessed();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims every touch for this view after the WebView has handled it.
		super.onTouchEvent(event);
		return true;
	}

	public void requestAd(String url) {
		loadUrl(url);
	}

	public void setEssentialParam(WindowManager.LayoutParams param, WindowManager manager) {
		this.mParam = param;
		this.mWmManager = manager;
	}

	private float mTouchStartX = 0.0f;
	private float mTouchStartY = 0.0f;
	private float mMoveX = 0.0f;
	private float mMoveY = 0.0f;
	private Activity mContext = null;
	private WindowManager.LayoutParams mParam = null;
	private WindowManager mWmManager = null;
	private SprinkleInnerListener mListener = null;

	private void updateViewPosition() {
	}
}
