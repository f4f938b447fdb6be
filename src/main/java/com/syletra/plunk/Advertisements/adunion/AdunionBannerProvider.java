/*
 * Shows banners through the Adunion SDK. createAd stores the activity. setPosition turns an
 * AdPosition into an Adunion slot number and posts a BannerShowTask to the UI thread, which shows
 * the banner and sets bannerShown. hide closes the banner only while that flag is set. createAd
 * must run first, because setPosition and hide both pass the stored activity on.
 */
package com.syletra.plunk.Advertisements.adunion;

import android.app.Activity;

import com.ltad.core.Adunion;
import com.syletra.plunk.Advertisements.AdPosition;
import com.syletra.plunk.Advertisements.AdProvider;

public final class AdunionBannerProvider extends AdProvider {
    /**
     * Set by createAd and cleared by clearListener, which here drops the activity rather than a
     * listener.
     */
    Activity activity = null;
    /**
     * Set by BannerShowTask on the UI thread and cleared by hide, so closeBannerAd is called only
     * once per shown banner.
     */
    boolean bannerShown = false;

    @Override
    public final void clearListener() {
        activity = null;
    }

    @Override
    public final void createAd(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void setPosition(AdPosition adPosition) {
        final int slot;
        // Any position without its own case, as well as MID_MID, maps to slot 4.
        switch (adPosition) {
            case MID_BOTTOM:
                slot = 7;
                break;
            case MID_TOP:
                slot = 1;
                break;
            case LEFT_BOTTOM:
                slot = 6;
                break;
            case LEFT_TOP:
                slot = 0;
                break;
            case LEFT_MID:
                slot = 3;
                break;
            case RIGHT_BOTTOM:
                slot = 8;
                break;
            case RIGHT_TOP:
                slot = 2;
                break;
            case RIGHT_MID:
                slot = 5;
                break;
            default:
            case MID_MID:
                slot = 4;
                break;
        }
        activity.runOnUiThread(
                new BannerShowTask(this, slot)
        );
    }

    @Override
    public final void hide() {
        if(bannerShown) {
            Adunion.getInstance(activity).closeBannerAd();
            bannerShown = false;
        }
    }

    @Override
    public final int getHeight() {
        // A fixed 50 that AdSlider compares against its threshold.
        return 50;
    }
}
