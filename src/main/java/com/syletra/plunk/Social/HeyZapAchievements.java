/*
 * Reports achievements to HeyZap on top of the local records kept by Achievements. When the base
 * class finds an achievement is new, the override first lets the base record and log it. It then
 * looks up the HeyZap id in a static table and submits that id as a one-item list. The support
 * check and the overlay both go through HeyzapLib.
 */
package com.syletra.plunk.Social;

import android.content.Context;
import android.util.Log;

import com.heyzap.sdk.HeyzapLib;
import com.syletra.plunk.Utilities.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeyZapAchievements extends Achievements {

	/**
	 * Filled once when the class loads and only read afterwards. Every AchievementID value has an
	 * entry, so the lookup in awardNewAchievement finds an id for each of them.
	 */
	private static final Map<AchievementID, String> achievementIdToHeyZapAchievementId;
	static {
		achievementIdToHeyZapAchievementId = new HashMap<AchievementID, String>();
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_2_MARBLE_LEVEL, "hjm");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_5_MARBLE_LEVEL, "hjo");
		achievementIdToHeyZapAchievementId.put(AchievementID.TOOK_SHORTCUT, "hjk");
		achievementIdToHeyZapAchievementId.put(AchievementID.RATED_GAME, "huN");
		achievementIdToHeyZapAchievementId.put(AchievementID.USED_KEY_TO_UNLOCK_LEVEL, "hui");
		achievementIdToHeyZapAchievementId.put(AchievementID.JUMPED_OVER_ONE_HOLE, "hug");
		achievementIdToHeyZapAchievementId.put(AchievementID.JUMPED_OVER_TWO_HOLES, "hu8");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_CELL_BLOCK_ONE, "hut");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_ALL_SILVER_PLUS_ONE_PACK, "huR");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_ALL_GOLD_ONE_PACK, "huf");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_12_LEVELS, "hjc");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_24_LEVELS, "hjk");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_50_LEVELS, "hj2");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_100_LEVELS, "hjm");
		achievementIdToHeyZapAchievementId.put(AchievementID.COMPLETED_ALL_LEVELS, "hjV");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_ALL_SILVER_PLUS, "hu3");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_12_GOLD, "hje");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_24_GOLD, "hjc");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_50_GOLD, "hjD");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_100_GOLD, "hjG");
		achievementIdToHeyZapAchievementId.put(AchievementID.EARNED_ALL_GOLD, "hj4");
		achievementIdToHeyZapAchievementId.put(AchievementID.UPSIDE_DOWN, "hud");
	}
	
	@Override
	public boolean isEnabled() {
		// Checks support with the application context from Globals, not with a passed-in context.
		return HeyzapLib.isSupported(Globals.getApplicationContext()); 
	}
	
	@Override
	protected void awardNewAchievement(Context context, AchievementID achievement_id) {
		// Calling super first stores the awarded flag before HeyzapLib is called. If that call
		// then fails, the achievement stays marked and is not resent.
		super.awardNewAchievement(context, achievement_id);
		
		//actually award a heyzap achievement here
		Log.d("achievements", "Award HeyZap achievement: " + achievement_id);
		
		// HeyzapLib.unlockAchievement takes a list, so the single id is wrapped in a new one on
		// each call.
		ArrayList<String> achievementsUnlocked = new ArrayList<String>();
		String heyzap_achievement_id = achievementIdToHeyZapAchievementId.get(achievement_id);
		achievementsUnlocked.add(heyzap_achievement_id);
		HeyzapLib.unlockAchievement(context, achievementsUnlocked);
	}

	@Override
	public void openAchievementsOverlay(Context context) {
		// Logs through the base class and reports support, then shows the overlay without checking
		// the support result.
		super.openAchievementsOverlay(context);
		Log.d("achievements", "Show HeyZap achievements overlay. Is HeyzapLib supported? " + HeyzapLib.isSupported(Globals.getApplicationContext()));
		HeyzapLib.showAchievements(context);
	}
}
