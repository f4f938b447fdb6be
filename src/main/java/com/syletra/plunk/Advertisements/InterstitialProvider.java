package com.syletra.plunk.Advertisements;

import android.app.Activity;

/**
 * A implementable abstract class for showing interstitial ads.
 */
abstract public class InterstitialProvider {

    /**
     * Tell the underlying interstitial system to present an interstitial ad based on the stage that the game is
     * currently going to the next stage.
     * @param stage The stage the game is moving into.
     * @param activity The Activity being presented.
     */
    abstract public void showForStage(final GameStage stage, Activity activity);
}
