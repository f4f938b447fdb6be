/*
 * Shows a banner ad in one shared toast-style overlay window, which holds a transparent web view
 * inside a RelativeLayout wrapper. The static display() builds or reuses the instance on the UI
 * thread, applies tag, context and gravity, then calls show(). show() re-checks the ad unit's
 * state on a two-second delay until the state is LOADED. When the ad unit changes to LOADED,
 * render() slides the banner and loads the ad HTML. Link loads from the page are caught to close
 * the banner, install or record clicks, and orientation changes resize the wrapper and force a
 * refresh.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.heyzap.internal.ClickableToast;
import com.heyzap.internal.Connectivity;
import com.heyzap.internal.Logger;
import com.heyzap.internal.Utils;

/**
 * Toast-style overlay that shows a banner ad in a web view.
 */
public final class BannerOverlay extends ClickableToast {

    /**
     * Shared instance, written by load() and display() and read by the static methods; volatile so
     * a write is seen by other threads.
     */
    private volatile static BannerOverlay instance;

    /**
     * True from a show() in the LOADED state until hide(); render() reads it to pick
     * slide-out-then-in or plain slide-in, and to decide whether to count an impression.
     */
    private boolean isShowing;

    private Context context;

    /**
     * Gravity constant used for the window gravity and for the slide direction.
     */
    private int position;

    private long shownAt;

    BannerAdUnit adUnit;

    private boolean hasData = false;
    private int orientation;
    /**
     * Landscape width fractions of the display width: 0.80 on low and medium density, otherwise
     * 0.56 (1280 px wide gives round(716.8) = 717 px).
     */
    static final float MAX_SIZE_PERCENT_HORIZ_MDPI = 0.80f;
    static final float MAX_SIZE_PERCENT_HORIZ = 0.56f;
    static final float MAX_SIZE_PERCENT_PORT = 1f;
    /**
     * Heights in dp, turned into pixels by Utils.getScaledSize in setOrientation.
     */
    static final float MAX_SIZE_HEIGHT_HORIZ_DP = 32f;
    static final float MAX_SIZE_HEIGHT_PORT_DP = 50f;

    /** time in ms of the last retried show attempt, 0 once shown. */
    private long lastAttemptedShow = 0;

    /**
     * A retry that still finds the ad in the NONE state within this window fails instead of
     * requesting again.
     */
    private long millisBetweenAttempts = 30 * 1000; // half a minute.

    /**
     * Delay before show() checks the ad state again after a request or while loading.
     */
    private long millisBeforeShow = 2 * 1000;

    /**
     * Created by the UI-thread runnable in initializeOverlay, so it stays null until that runnable
     * has run.
     */
    BannerOverlayView adWrapper;

    class BannerWebView extends WebView {

        public BannerWebView(Context context) {
            super(context);
            setBackgroundColor(0);
        }

        /**
         * Returning true for back consumes the key, so the web view neither navigates back nor
         * passes the key on.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // ignore the back button
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    class BannerOverlayView extends RelativeLayout {

        public BannerWebView webview;

        /**
         * The web view fills the wrapper, and its scroll bars are turned off so none draw over the
         * banner.
         */
        public BannerOverlayView(Context context) {
            super(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            this.webview = BannerOverlay.this.new BannerWebView(context);

            this.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // remove
            // scrollbar
            this.webview.setVerticalScrollBarEnabled(false);
            this.webview.setHorizontalScrollBarEnabled(false);
            addView(this.webview, params);

        }
    }

    private BannerOverlay(Context context) {
        super(context);
        initializeOverlay(context, new BannerAdUnit(context),
                Gravity.BOTTOM);
    }

    private BannerOverlay(Context context, BannerAdUnit unit) {
        super(context);
        initializeOverlay(context, unit, Gravity.BOTTOM);
    }

    private BannerOverlay(Context context, BannerAdUnit unit,
                          int gravity) {
        super(context);
        initializeOverlay(context, unit, gravity);
    }

    private void initializeOverlay(final Context context,
                                   final BannerAdUnit adUnit, final int gravity) {
        // adUnit must be set before setPosition and setContext, because both forward to it; the
        // view work runs inside runOnUiThread, which runs at once on the UI thread and otherwise
        // posts.
        this.adUnit = adUnit;
        setPosition(gravity);
        setContext(context);
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adWrapper = new BannerOverlayView(context);
                adWrapper.setVisibility(View.VISIBLE);
                setContentView(adWrapper);
                setFocusable(true);
                setFocusableInTouchMode(true);
                setHideOnClose(false);

                // The state handler is registered after the web view is set up, because render()
                // uses adWrapper.webview.
                setupWebview();

                adUnit.setOnStateChangeHandler(adUnit.new OnAdStateChangeHandler() {
                    @Override
                    public void onStateChange(AdUnit.AdState state) {
                        if (state == AdUnit.AdState.LOADED) {
                            render();
                        }
                    }
                });

                // Runs last, because it resizes adWrapper and hides its web view, and so needs the
                // wrapper to exist.
                setOrientation(getResources().getConfiguration().orientation,
                        false);
            }
        });

    }

    final void setupWebview() {
        // JavaScript is on so the ad page can run its scripts; the default HTML loaded below stays
        // on show until render() swaps in the real ad.
        this.adWrapper.webview.getSettings().setJavaScriptEnabled(true);
        WebChromeClient chromeClient = new WebChromeClient() {
            public void onConsoleMessage(String message,
                                         int lineNumber, String sourceId) {
                Logger.log(new Object[]{"Console Message",
                        message, Integer.valueOf(lineNumber),
                        sourceId});
            }
        };

        WebViewClient webClient = new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                BannerOverlay.this.adWrapper.webview.setBackgroundColor(0);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("Heyzap.close")) {
                    BannerOverlay.this.hide();
                } else if (url.contains("Heyzap.installHeyzap")) {
                    BannerOverlay.this.hide();
                    Manager.getInstance().installHeyzap(
                            BannerOverlay.this.adUnit);
                } else if (url.contains("Heyzap.clickAd")) {
                    BannerOverlay.this.adUnit.onClick(false);
                    BannerOverlay.this.hide();
                } else if (url.contains("Heyzap.clickManualAdUrl=")) {
                    // for manual ads
                    int startIndex = url.indexOf("Heyzap.clickManualAdUrl=")
                            + "Heyzap.clickManualAdUrl=".length();
                    int endUrlIndex = url.indexOf(":::");
                    String clickUrl = url.substring(startIndex, endUrlIndex);
                    String clickString = url.substring(endUrlIndex + 3);
                    BannerOverlay.this.adUnit.onClick(clickUrl, clickString,
                            false);
                    BannerOverlay.this.hide();
                }

                return true;
            }
        };

        this.adWrapper.webview.setWebViewClient(webClient);
        this.adWrapper.webview.setWebChromeClient(chromeClient);
        this.adWrapper.webview.setVerticalScrollBarEnabled(false);
        this.adWrapper.webview.setHorizontalScrollBarEnabled(false);
        this.adWrapper.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.adWrapper.webview.setBackgroundColor(0);
        this.adWrapper.webview.loadDataWithBaseURL(null,
                this.adUnit.defaultHtmlData, "text/html", "utf-8", null);
    }

    /**
     * Work is posted to the UI thread because it animates views. When already showing, the banner
     * slides out, the HTML is swapped while it is off screen, and it slides back in. Otherwise it
     * slides in and the content is loaded at the end of that animation.
     */
    final void render() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Animation firstAnimation;
                final Animation finalSecondAnimation;
                AnimationFactory animFactory = new AnimationFactory(
                        BannerOverlay.this.position);
                if (BannerOverlay.this.isShowing) {
                    firstAnimation = animFactory.slideOut();
                    finalSecondAnimation = animFactory.slideIn();
                } else {
                    firstAnimation = animFactory.slideIn();
                    finalSecondAnimation = null;
                }

                firstAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {

                        // The ad HTML is loaded and the web view shown only when the first
                        // animation ends, so a visible banner never changes content in place.
                        BannerOverlay.this.adWrapper.webview.loadDataWithBaseURL(
                                null, BannerOverlay.this.adUnit.getHtmlData(),
                                "text/html", "utf-8", null);

                        BannerOverlay.this.hasData = true;
                        BannerOverlay.this.adWrapper.webview
                                .setVisibility(View.VISIBLE);

                        // An impression is counted only when the overlay is showing; a first
                        // render before show() records none.
                        if (BannerOverlay.this.isShowing) {
                            BannerOverlay.this.adUnit.onImpression();
                        }

                        if (finalSecondAnimation != null) {
                            BannerOverlay.this.adWrapper
                                    .startAnimation(finalSecondAnimation);
                        }

                    }

                    public void onAnimationRepeat(
                            Animation animation) {
                    }

                    public void onAnimationStart(
                            Animation animation) {
                    }
                });

                BannerOverlay.this.adWrapper.startAnimation(firstAnimation);
            }
        });
    }

    /**
     * Landscape (isVertical() false) uses a density-based share of the display width and a 32 dp
     * height; portrait uses the full width and 50 dp. The web view is hidden until the next
     * render() shows it again, and force asks the ad unit for a fresh ad that matches the new
     * orientation.
     */
    protected void setOrientation(int newOrientation, boolean force) {
        this.orientation = newOrientation;

        Activity activity = (Activity) getContext();
        ViewGroup.LayoutParams params;
        int newHeight, newWidth;

        if (!isVertical()) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // ideal banners sizes.
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_MEDIUM:
                case DisplayMetrics.DENSITY_LOW:
                    newWidth = Math.round(activity.getWindowManager()
                            .getDefaultDisplay().getWidth()
                            * MAX_SIZE_PERCENT_HORIZ_MDPI);
                    break;
                default:
                    newWidth = Math.round(activity.getWindowManager()
                            .getDefaultDisplay().getWidth()
                            * MAX_SIZE_PERCENT_HORIZ);
            }
            newHeight = Utils.getScaledSize(context, MAX_SIZE_HEIGHT_HORIZ_DP);
        } else {
            newWidth = Math.round(activity.getWindowManager()
                    .getDefaultDisplay().getWidth() * MAX_SIZE_PERCENT_PORT);
            newHeight = Utils.getScaledSize(context, MAX_SIZE_HEIGHT_PORT_DP);
        }

        // The wrapper's existing layout params are changed in place and set again, so that the new
        // size takes effect.
        params = adWrapper.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        adWrapper.setLayoutParams(params);

        // The ad unit learns the orientation so that later requests match the new shape.
        adUnit.setRequestOrientation(newOrientation);

        adWrapper.webview.setVisibility(View.GONE);
        if (force)
            adUnit.onRefresh(true);
    }

    public void setTag(String tag) {
        this.adUnit.setTag(tag);
    }

    public void setPosition(int position) {
        this.position = position;

        // Every gravity other than top is reported to the ad unit as "bottom".
        if (this.position == Gravity.TOP) {
            this.adUnit.setPosition("top");
        } else {
            this.adUnit.setPosition("bottom");
        }
    }

    /**
     * The window follows the stored gravity and wraps the wrapper's computed size with no margins;
     * FLAG_LAYOUT_IN_SCREEN is cleared and outside touches are watched.
     */
    public WindowManager.LayoutParams getWmParams() {
        WindowManager.LayoutParams params = super.getWmParams();
        params.gravity = this.position;
        // The window takes the wrapper's computed size.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.verticalMargin = 0f;
        params.horizontalMargin = 0f;
        params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        return params;
    }

    public void setContext(Context context) {
        this.context = context;
        this.adUnit.setContext(context);
    }

    public void refresh() {
        this.adUnit.onRefresh(true);
    }

    /**
     * Resetting the state to NONE makes the next show() request a new ad, and refresh stays paused
     * until a LOADED show.
     */
    public void hide() {
        super.hide();

        this.adUnit.setState(AdUnit.AdState.NONE);
        this.isShowing = false;
        this.adUnit.setRefreshPaused(true);
    }

    /**
     * In the NONE state it requests an ad, in LOADING it waits, and in LOADED it displays. After
     * NONE or LOADING, a Handler on the calling thread's looper calls show() again after
     * millisBeforeShow and stamps lastAttemptedShow. Trace: show at 0 ms requests; at 2000 ms the
     * stamp is 2000. If LOADED, it displays and the stamp is reset; if LOADING, it waits again; if
     * back to NONE, 30000 > now - 2000, so onFailure is called.
     */
    public void show() {
        if (this.isShowing) {
            // hide() sets the state to NONE, so the nested show() starts a new request rather than
            // redisplaying.
            hide();
            show();
        } else {
            switch (this.adUnit.getState()) {

                case NONE:
                    if (this.lastAttemptedShow > 0
                            && this.millisBetweenAttempts > System
                            .currentTimeMillis() - this.lastAttemptedShow) { // too
                        // soon
                        // after
                        // the
                        // last
                        // attempt,
                        // so
                        // refuse
                        // to
                        // retry.
                        Logger
                                .log("Attempted to show too early after failure!");
                        this.adUnit.onFailure();
                        return;
                    } else {
                        this.adUnit.onRequest();
                    }
                    break;
                case LOADING: // do nothing, and it will auto request after.
                    break;
                case LOADED:
                    // Clearing the stamp lets a later NONE state request at once, with no
                    // 30-second refusal.
                    this.lastAttemptedShow = 0;
                    this.adUnit.setRefreshPaused(false);
                    this.isShowing = true;
                    super.show(); // force display.
                    return;
                default:
                    return;
            }
            // this is basically like waiting for it to load using the handler as
            // a threaded sleeper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    BannerOverlay.this.lastAttemptedShow = System
                            .currentTimeMillis();
                    BannerOverlay.this.show();
                }
            }, millisBeforeShow);
        }
    }

    /**
     * True when the touch lies farther than the window touch slop outside the view's bounds.
     */
    private boolean isOutOfBounds(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        final int slop = ViewConfiguration.get(getContext())
                .getScaledWindowTouchSlop();
        return (x < -slop) || (y < -slop) || (x > (getWidth() + slop))
                || (y > (getHeight() + slop));
    }

    /**
     * Consumes every touch event that reaches the overlay itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * A configuration change resizes the banner for the new orientation and forces a new ad.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setOrientation(newConfig.orientation, true);
    }

    ////////// STATIC

    public static Boolean isAvailable() {
        // False when there is no instance or no connection; otherwise true only once the ad has
        // LOADED.
        if (instance == null || !Connectivity.isConnected(instance.getContext())) {
            return false;
        } else {
            return (instance.adUnit.getState() == AdUnit.AdState.LOADED);
        }
    }

    /**
     * Uses the ad unit's default tag.
     */
    public static void display(Context context, int gravity) {
        display(context, gravity, AdUnit.DEFAULT_TAG_NAME);
    }

    /**
     * Only the check for a new context runs on the calling thread; creating, configuring and
     * showing the banner run on the UI thread of the given Activity.
     */
    public static void display(final Context context, final int gravity,
                               final String tag) {
        // A new context hides and replaces the singleton, so the overlay is rebuilt for the new
        // Activity.
        if (instance != null && context != instance.getContext()) {
            instance.hide();
            instance = null;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The instance is built lazily here, so its constructor runs on the UI thread.
                if (instance == null) {
                    load(context);
                }

                // The tag, context and position are applied again on each call, so a reused
                // instance takes the latest arguments.
                instance.setTag(tag);
                instance.setContext(context);
                instance.setPosition(gravity);
                instance.show();
            }
        });
    }

    public static void dismiss() {
        if (instance != null) {
            instance.hide();
        }
    }

    public static void setDisplayListener(OnAdDisplayListener listener) {
        if (instance != null) {
            instance.adUnit.setDisplayListener(listener);
        }
    }

    public static BannerOverlay getInstance() {
        return instance;
    }

    /**
     * Creates the instance only when none exists; a later call with another context changes
     * nothing, since display() handles replacement.
     */
    public static void load(Context context) {
        if (instance == null) {
            instance = new BannerOverlay(context);
        }
    }

    /**
     * Builds 250 ms vertical slides of one view height; fill before and after hold the view at the
     * start pose until it runs and at the end pose afterwards.
     */
    private class AnimationFactory {

        int gravity;
        public AnimationFactory(int gravity) {
            this.gravity = gravity;
        }

        public Animation slideIn() {
            int fromYType;
            float fromYValue;
            // A top banner enters from one height above, others from one height below.
            if (this.gravity == Gravity.TOP) {
                fromYType = Animation.RELATIVE_TO_SELF;
                fromYValue = -1f;
            } else {
                fromYType = Animation.RELATIVE_TO_SELF;
                fromYValue = 1f;
            }

            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, fromYType, fromYValue, Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(250);
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            return animation;
        }

        /**
         * The mirror of slideIn: it starts in place and ends one height above for a top banner, or
         * below otherwise.
         */
        public Animation slideOut() {
            int toYType;
            float toYValue;
            if (this.gravity == Gravity.TOP) {
                toYType = Animation.RELATIVE_TO_SELF;
                toYValue = -1f;
            } else {
                toYType = Animation.RELATIVE_TO_SELF;
                toYValue = 1f;
            }
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, toYType, toYValue);
            animation.setDuration(250);
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            return animation;
        }
    }
}
