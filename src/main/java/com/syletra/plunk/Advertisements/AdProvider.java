package com.syletra.plunk.Advertisements;

import android.app.Activity;

import com.syletra.plunk.Advertisements.BannerAd.AdPosition;

/**
 * A implementable abstract class for showing ads to the user.
 */
public abstract class AdProvider {
    /**
     * Null until setListener is called and again after clearListener.
     */
    protected AdListener listener = null;

    public void clearListener() {
        listener = null;
    }

    /**
     * Prepares the provider to show ads in the given activity.
     *
     * @param activity the Activity that will contain the ad.
     */
    public abstract void createAd(Activity activity);

    /**
     * The default provider ignores positioning and hiding, so subclasses override only what they
     * support.
     */
    public void setPosition(AdPosition position) {
    }

    public final void setListener(final AdListener listener) {
        this.listener = listener;
    }

    public void hide() {
    }

    /**
     * -1 means the height is unknown; AdSlider treats that as fitting any threshold.
     */
    public int getHeight() {
        return -1;
    }
}
