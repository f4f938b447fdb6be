/*
 * Listener that AdSlider attaches to the banner provider; it holds the slider.
 */
package com.syletra.plunk.Advertisements;

final class SliderCallback implements AdListener {
    final AdSlider slider;

    SliderCallback(final AdSlider slider) {
        this.slider = slider;
    }
}
