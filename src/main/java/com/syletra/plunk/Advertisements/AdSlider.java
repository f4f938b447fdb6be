/*
 * Places the shared banner ad on screen for a game screen. initialize binds the slider to
 * Game.getAdProvider().banner, attaches a SliderCallback and calls createAd with the activity.
 * showAtSlot and showRandomAd then move the banner by hiding it and setting a new position.
 * setThreshold hides the banner when it is taller than the allowed height. release undoes
 * initialize. Most methods act on Game.getAdProvider().banner directly rather than the stored
 * adProvider field, so they depend on that shared banner existing.
 */
package com.syletra.plunk.Advertisements;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.syletra.plunk.Utilities.Game;

/**
 * A layout that places the shared banner ad at one of several positions on the screen.
 */
public class AdSlider extends RelativeLayout {
    private static final float[][] flipMatrices = new float[][]
            {
                    {-1, 0, 0, 0, 0, -1, 0, 0},
                    {0, 0, -1, 0, 0, 0, 0, -1},
                    {1, 0, 0, 0, 0, 1, 0, 0},
                    {0, 0, -1, 0, 0, 0, 0, -1},
                    {0, 0, -1, 0, 0, 0, 0, -1},
                    {-1, 0, 0, 0, 0, -1, 0, 0},
                    {0, 0, 1, 0, 0, 0, 0, 1},
                    {1, 0, 0, 0, 0, 1, 0, 0},
                    {0, 0, 1, 0, 0, 0, 0, 1},
                    {0, 0, 1, 0, 0, 0, 0, 1}
            };
    private static final int[][] slotTable = new int[][]
            {
                    {10, 9},
                    {10, 9},
                    {10, 11},
                    {10, 11},
                    {10, 14},
                    {12, 9},
                    {12, 9},
                    {12, 11},
                    {12, 11},
                    {12, 14}
            };

    /**
     * Null until initialize binds the shared banner, and null again after release; loadAd,
     * setThreshold and release treat null as "not initialized".
     */
    AdProvider adProvider = null;
    /**
     * -1 means no height limit, and shouldShowAd then always allows the banner.
     */
    private int threshold = -1;
    private TranslateAnimation slideAnimation = null;
    private SlideAnimationListener animationListener = null;

    public AdSlider(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the banner fits within the threshold height; true when the provider, threshold or height is unknown.
     */
    private boolean shouldShowAd() {
        if (adProvider == null || threshold == -1) {
            return true;
        } else {
            // Measured on the shared banner, whose base getHeight returns -1 (unknown, so shown).
            // For example, a 50-pixel banner with a threshold of 40 gives false, and with 60 gives
            // true.
            final int height = Game.getAdProvider().banner.getHeight();
            if (height == -1 || height <= threshold) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Dismisses the current banner, or logs an error if the slider is not initialized.
     */
    public final void loadAd() {
        // When initialized, loading only hides the current banner; the next showAtSlot puts it
        // back on screen.
        if (adProvider == null) {
            Log.e("advertisements", "Trying to load an ad for an uninitialized AdSlider.");
        } else {
            dismissBanner();
        }
    }

    /**
     * Slots 0 to 9 map to positions in pairs, with 4 and 9 standing alone; any other value,
     * including negatives, falls to MID_MID. For example, slot 6 gives LEFT_BOTTOM. When
     * uninitialized, loadAd only logs the error and the method still goes on.
     */
    public final void showAtSlot(final int slot) {
        if(adProvider == null) {
            loadAd();
        }

        final AdPosition position;
        switch (slot) {
            case 0:
            case 1:
                position = AdPosition.LEFT_TOP;
                break;
            case 2:
            case 3:
                position = AdPosition.RIGHT_TOP;
                break;
            case 4:
                position = AdPosition.MID_TOP;
                break;
            case 5:
            case 6:
                position = AdPosition.LEFT_BOTTOM;
                break;
            case 7:
            case 8:
                position = AdPosition.RIGHT_BOTTOM;
                break;
            case 9:
                position = AdPosition.MID_BOTTOM;
                break;
            default:
                position = AdPosition.MID_MID;
                break;
        }

        // The banner is hidden before it is repositioned; with the Adunion provider, setPosition
        // then posts a task that shows the banner again at the new slot.
        Game.getAdProvider().banner.hide();

        Game.getAdProvider().banner.setPosition(position);
    }

    /**
     * Binds the slider to the shared banner provider and prepares it for the given activity.
     *
     * @param activity the Activity that shows the banner.
     */
    public final void initialize(final Activity activity) {
        // Binding happens only once, so a repeated call leaves the provider untouched. The
        // listener is attached before createAd so the provider has it from the start.
        if (adProvider == null) {
            if (activity == null) {
                Log.e("advertisements", "Trying to create an AdView, but the activity is null.");
            } else {
                adProvider =  Game.getAdProvider().banner;
                if (adProvider != null) {
                    adProvider.setListener(new SliderCallback(this));
                    adProvider.createAd(activity);
                }
            }
        }
        // Runs on every call, even when the activity was null or the slider was already bound.
        animationListener = new SlideAnimationListener(this);
    }

    /**
     * Release all dynamic resources related to the AdView.
     */
    public final void release() {
        // Hides the banner first, then clears the listener, then drops the reference, so later
        // loadAd and setThreshold calls see an uninitialized slider.
        if (adProvider != null) {
            dismissBanner();
            adProvider.clearListener();
            adProvider = null;
        }
        // Clears the shared banner's listener, when there is one, even when this slider was never
        // initialized.
        if (Game.getAdProvider().banner != null) {
            Game.getAdProvider().banner.clearListener();
        }
    }

    /**
     * Only hides the banner when it is too tall; a threshold that later fits does not show it
     * again.
     */
    public final void setThreshold(final int threshold) {
        this.threshold = threshold;
        if (adProvider != null) {
            if (!shouldShowAd()) {
                hideBanner();
            }
        }
    }

    public final void showRandomAd() {
        // nextInt(10) yields 0 to 9, so a random slot never reaches the MID_MID default.
        showAtSlot(Game.getRandom().nextInt(10));
    }

    /**
     * Has the same effect as hideBanner: both hide the shared banner.
     */
    public final void dismissBanner() {
        Game.getAdProvider().banner.hide();
    }

    public final void hideBanner() {
        Game.getAdProvider().banner.hide();
    }
}
