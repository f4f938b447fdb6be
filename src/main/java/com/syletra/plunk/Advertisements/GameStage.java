/*
 * Game stages at which an interstitial ad may be requested.
 */
package com.syletra.plunk.Advertisements;

public enum GameStage {
    Starting,
    Results,
    PostLevel,
    Exiting
}
