/*
 * Interstitial whose show ignores every phase, so no ad ever appears.
 */
package com.syletra.plunk.Advertisements;

public class NullInterstitialAd extends InterstitialAd
{
	@Override
	public void show(GamePhase game_phase){}
}
