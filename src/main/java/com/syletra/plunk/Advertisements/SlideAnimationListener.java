/*
 * Animation callback that holds an AdSlider, which creates one in each initialize call. All three
 * callbacks have empty bodies, so no animation event has any effect.
 */
package com.syletra.plunk.Advertisements;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    final AdSlider slider;

    SlideAnimationListener(final AdSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
