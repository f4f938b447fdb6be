/*
 * Sends leaderboard values to HeyZap. Each LeaderboardID is turned into a HeyZap board id from a
 * static table, and its value into a score string plus a display string. The base class's
 * updateLeaderboardValue then runs before the score is submitted. Count boards use localized
 * singular or plural formats, and pack time boards use Misc.millisToString.
 */
package com.syletra.plunk.Social;

import android.content.Context;

import com.heyzap.sdk.HeyzapLib;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Misc;
import com.syletra.plunk.library.heyzap.R;

import java.util.HashMap;
import java.util.Map;

public class HeyZapLeaderboards extends Leaderboards {

	/**
	 * Filled once at class load. A LeaderboardID without an entry gives a null board id.
	 */
	private static final Map<LeaderboardID, String> leaderboardIdToHeyZapLeaderboardId;
	static {
		leaderboardIdToHeyZapLeaderboardId = new HashMap<LeaderboardID, String>();
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.NUM_LEVELS_COMPLETED, "1qu");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.NUM_GOLD_AWARDS, "1qr");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_01_BEST_TIME_SUM, "1q7");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_02_BEST_TIME_SUM, "1qc");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_03_BEST_TIME_SUM, "1qK");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_04_BEST_TIME_SUM, "1q2");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_05_BEST_TIME_SUM, "1qM");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_06_BEST_TIME_SUM, "1qV");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_07_BEST_TIME_SUM, "1qm");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_08_BEST_TIME_SUM, "1qo");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_09_BEST_TIME_SUM, "1qk");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_10_BEST_TIME_SUM, "1qe");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_11_BEST_TIME_SUM, "1qC");
		leaderboardIdToHeyZapLeaderboardId.put(LeaderboardID.PACK_12_BEST_TIME_SUM, "1qD");
	}
	
	@Override
	protected void updateLeaderboardValue(Context context, LeaderboardID leaderboard_id, long value) {
		String heyzap_leaderboard_id = leaderboardIdToHeyZapLeaderboardId.get(leaderboard_id);
		
		String score, display_score;
		String score_string_format;
		switch (leaderboard_id) {
		case NUM_LEVELS_COMPLETED:		
			// The singular string is chosen only when value is exactly 1. Zero and anything above
			// use the plural, so 3 uses LEADERBOARD_SCORE_PUZZLES_PLURAL.
			score_string_format = (value == 1 ? Globals.getApplicationContext().getResources().getString(R.string.LEADERBOARD_SCORE_PUZZLES_SINGULAR) :
				Globals.getApplicationContext().getResources().getString(R.string.LEADERBOARD_SCORE_PUZZLES_PLURAL));
			// score is the plain integer text, and display_score is the formatted label. The int
			// cast keeps only the low 32 bits of value.
			score = Integer.toString((int)value);
			display_score = String.format(score_string_format, value);
			break;
		case NUM_GOLD_AWARDS:
			score_string_format = (value == 1 ? Globals.getApplicationContext().getResources().getString(R.string.LEADERBOARD_SCORE_GOLD_AWARDS_SINGULAR) :
				Globals.getApplicationContext().getResources().getString(R.string.LEADERBOARD_SCORE_GOLD_AWARDS_PLURAL));
			score = Integer.toString((int)value);
			display_score = String.format(score_string_format, value);
			break;
		case PACK_01_BEST_TIME_SUM:
		case PACK_02_BEST_TIME_SUM:
		case PACK_03_BEST_TIME_SUM:
		case PACK_04_BEST_TIME_SUM:
		case PACK_05_BEST_TIME_SUM:
		case PACK_06_BEST_TIME_SUM:
		case PACK_07_BEST_TIME_SUM:
		case PACK_08_BEST_TIME_SUM:
		case PACK_09_BEST_TIME_SUM:
		case PACK_10_BEST_TIME_SUM:
		case PACK_11_BEST_TIME_SUM:
		case PACK_12_BEST_TIME_SUM:
			// Both strings come from the same value and 1000000L through Misc.millisToString. Only
			// the last flag differs: false for the submitted score and true for the display text.
			score = Misc.millisToString(value, 1000000L, false);
			display_score = Misc.millisToString(value, 1000000L, true);
			break;
		default:
			// A board not listed above submits 0.0 for both strings, while its value still reaches
			// the base class.
			score = "0.0";
			display_score = "0.0";
			break;
		}
	
		// Runs after the strings are built and before submitScore, so the base class receives the
		// raw value whichever format was chosen.
		super.updateLeaderboardValue(context, leaderboard_id, value);
		
		//send the score up to heyzap
		HeyzapLib.submitScore(context, score, display_score, heyzap_leaderboard_id, true);
	}
	
	@Override
	public boolean isEnabled() {
		// Uses the same support check as HeyZapAchievements, with the application context from
		// Globals.
		return HeyzapLib.isSupported(Globals.getApplicationContext()); 
	}

	@Override
	public void openLeaderboardsOverlay(Context context) {
		HeyzapLib.showLeaderboards(context);
	}
}
