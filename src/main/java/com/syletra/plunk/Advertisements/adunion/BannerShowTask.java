/*
 * Runnable posted to the UI thread by AdunionBannerProvider.setPosition. It shows the Adunion
 * banner at the chosen slot, then marks it shown so hide will close it.
 */
package com.syletra.plunk.Advertisements.adunion;

import com.ltad.core.Adunion;

final class BannerShowTask implements Runnable {
    private final int slot;
    final AdunionBannerProvider provider;

    BannerShowTask(final AdunionBannerProvider adunionAdProvider, final int slot) {
        provider = adunionAdProvider;
        this.slot = slot;
    }

    @Override
    public final void run() {
        Adunion.getInstance(provider.activity).showBannerAd(slot);
        provider.bannerShown = true;
    }
}
