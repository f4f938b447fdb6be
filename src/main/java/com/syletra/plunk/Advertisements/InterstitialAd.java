/*
 * Base for full-screen ads shown at a given game phase; destroy does nothing by default.
 */
package com.syletra.plunk.Advertisements;

public abstract class InterstitialAd
{
	public enum GamePhase {Starting,PostLevel,Exiting};
	
	public void destroy(){}
	public abstract void show(GamePhase game_phase);
}
