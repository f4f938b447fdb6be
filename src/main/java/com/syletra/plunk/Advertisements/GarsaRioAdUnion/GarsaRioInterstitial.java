/*
 * Interstitial provider that maps each game phase to a phase name for the shared AdunionIns. It
 * shows an ad only when enough time has passed since the last ad of that phase. The timestamps are
 * static, so throttling is shared by all instances.
 */
package com.syletra.plunk.Advertisements.GarsaRioAdUnion;

import android.app.Activity;

import com.syletra.plunk.Advertisements.InterstitialAd;

public class GarsaRioInterstitial extends InterstitialAd
{
	private static final String GAME_PHASE_START_STRING = "gamestart";
	private static final String GAME_PHASE_PAUSE_STRING = "gamepause";
	private static final String GAME_PHASE_EXIT_STRING = "gameexit";
	
	/**
	 * With zero gaps, the checks below only block a second call in the same millisecond, since 0 >
	 * 0 is false.
	 */
	private static final long MIN_TIME_BETWEEN_START_ADS = 0L;
	private static final long MIN_TIME_BETWEEN_PAUSE_ADS = 0L;
	private static final long MIN_TIME_BETWEEN_EXIT_ADS = 0L;
	
	private static long last_start_time = 0;
	private static long last_pause_time = 0;
	private static long last_exit_time = 0;
	private final AdunionIns ad_union;
	
	public GarsaRioInterstitial(Activity activity)
	{
		ad_union = AdunionIns.GetInstance(activity);
		ad_union.InitAds();
	}
	
	@Override
	public void show(GamePhase game_phase)
	{
		String game_phase_string = "";
		boolean show_interstitial = false;
		long current_time = System.currentTimeMillis();
		
		switch(game_phase)
		{
			case Starting:
				game_phase_string = GAME_PHASE_START_STRING;
				if(current_time - last_start_time > MIN_TIME_BETWEEN_START_ADS)
				{
					last_start_time = current_time;
					show_interstitial = true;
				}
				break;
			case PostLevel:
				game_phase_string = GAME_PHASE_PAUSE_STRING;
				if(current_time - last_pause_time > MIN_TIME_BETWEEN_PAUSE_ADS)
				{
					last_pause_time = current_time;
					show_interstitial = true;
				}
				break;
			case Exiting:
				game_phase_string = GAME_PHASE_EXIT_STRING;
				if(current_time - last_exit_time > MIN_TIME_BETWEEN_EXIT_ADS)
				{
					last_exit_time = current_time;
					show_interstitial = true;
				}
				break;
		}
		if(show_interstitial)
		{
			ad_union.ShowAds(game_phase_string);
		}
	}
	
	@Override
	public void destroy()
	{
		// Also tears down the singleton shared with GarsaRioBanner, and later ShowAds calls
		// through this object's ad_union do nothing.
		ad_union.DestroyAd();
	}
}
