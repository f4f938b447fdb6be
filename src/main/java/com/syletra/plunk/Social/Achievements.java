/*
 * Decides which achievements a player has earned after finishing a level, after accepting a rating
 * prompt, or after unlocking a level with a key, and records each one only once.
 * updateAchievementsPostLevel runs every level-based check against three sources: the current
 * level spec, the puzzle box's statistics for the run, and totals from the player records
 * database. Every check that passes goes through awardAchievement, which reads the stored awarded
 * flag, so a later qualifying pass does nothing. Those awarded flags are the state shared between
 * runs. Subclasses override awardNewAchievement to report to a service, and
 * openAchievementsOverlay, which only logs here.
 */
package com.syletra.plunk.Social;

import android.content.Context;
import android.util.Log;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzleBox.PuzzleBox;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Settings;

/*
 * Base class for achievements services, checked upon completion of a level/rating/unlock.
 * Subclasses must implement isEnabled.
 */
public abstract class Achievements {

	/**
	 * Compared with LevelSpecification.getId(). TOOK_SHORTCUT needs a gold award on the first id,
	 * and COMPLETED_CELL_BLOCK_ONE needs a completion of the second.
	 */
	private static final int LEVEL_ID_NO_SHORTCUTS = 428;
	private static final int LEVEL_ID_CELL_BLOCK_ONE = 22504;
	
	/**
	 * The comparison is strictly greater-than, so a run spent exactly 0.9 of its time upside down
	 * does not qualify, while 0.91 does.
	 */
	private static final float MINIMUM_UPSIDEDOWN_PLAYTIME_FRACTION = 0.9f; 	//90%
	
	/**
	 * Nothing in this class consults it, so the update methods run and record flags whatever it
	 * returns.
	 */
	public abstract boolean isEnabled();
	
	/**
	 * The player records database stores one awarded flag per value, and subclasses map each value
	 * to their own service id.
	 */
	public enum AchievementID {
		COMPLETED_2_MARBLE_LEVEL,
		COMPLETED_5_MARBLE_LEVEL,
		TOOK_SHORTCUT,
		RATED_GAME,
		USED_KEY_TO_UNLOCK_LEVEL,
		JUMPED_OVER_ONE_HOLE,
		JUMPED_OVER_TWO_HOLES,
		COMPLETED_CELL_BLOCK_ONE,
		EARNED_ALL_SILVER_PLUS_ONE_PACK,
		EARNED_ALL_GOLD_ONE_PACK,
		COMPLETED_12_LEVELS,
		COMPLETED_24_LEVELS,
		COMPLETED_50_LEVELS,
		COMPLETED_100_LEVELS,
		COMPLETED_ALL_LEVELS,
		EARNED_ALL_SILVER_PLUS,
		EARNED_12_GOLD,
		EARNED_24_GOLD,
		EARNED_50_GOLD,
		EARNED_100_GOLD,
		EARNED_ALL_GOLD,
		UPSIDE_DOWN
	};
	
	/**
	 * The level spec is read once and shared by the level-specific checks. The count-based checks
	 * read totals straight from the databases, so they only reflect this level if its result is
	 * already saved.
	 */
	public void updateAchievementsPostLevel(Context context, PuzzleBox puzzle_box) {
		LevelSpecification current_level = puzzle_box.getLevelSpecification();
		
		updateCompleted12Levels(context);
		updateCompleted24Levels(context);
		updateCompleted50Levels(context);
		updateCompleted100Levels(context);
		updateCompletedAllLevels(context);
		
		// These three checks, like the upside-down one, require current_level.isCompleted(), so a
		// level that is not completed awards none of them.
		updateCompleted2MarbleLevel(context, current_level);
		updateCompleted5MarbleLevel(context, current_level);
		updateCompletedCellBlockOne(context, current_level);
		
		updateAwardedGold12Levels(context);
		updateAwardedGold24Levels(context);
		updateAwardedGold50Levels(context);
		updateAwardedGold100Levels(context);
		updateAwardedGoldAllLevels(context);
		
		// The shortcut check tests the level's stored gold award rather than isCompleted().
		updateTookShortcut(context, current_level);
		updateUpsideDown(context, current_level, puzzle_box);
		
		// Both hole checks read completion from the puzzle box rather than the level spec, and
		// they use >=. A run with two jumps therefore earns both achievements.
		updateOneHoleJumped(context, puzzle_box);
		updateTwoHolesJumped(context, puzzle_box);
		
		// EARNED_ALL_GOLD can also come from updateAwardedGoldAllLevels above. The stored flag
		// keeps it from being awarded twice.
		updateAllGoldInAllLevels(context);
		updateAllSilverPlusInAllLevels(context);
		updateAllGoldInOnePack(context, current_level);
		updateAllSilverPlusInOnePack(context, current_level);
	}

	public void updateAchievementsPostRating(Context context) {
		updateRatedPlunk(context);
	}
	
	public void updateAchievementsPostUnlocking(Context context) {
		updateUnlockedWithAKey(context);		
	}
	
	/**
	 * The base version only logs. HeyZapAchievements overrides it to show the HeyZap screen.
	 */
	public void openAchievementsOverlay(Context context) {
		Log.d("achievements", "Open achievements overlay.");
	}
	
	/**
	 * Runs only from awardAchievement, after the stored flag was found false, and it sets that
	 * flag. An override that skips super leaves the flag unset, so the service would be notified
	 * again on every qualifying pass.
	 */
	protected void awardNewAchievement(Context context, AchievementID achievement_id) {
		Log.d("achievements", "Award achievement: " + achievement_id);
		Globals.getPlayerRecordsDatabase().setAchievementAwarded(achievement_id, true);
	}
	
	/*
	 * Awards an achievement if it hasn't been previously awarded.
	 */
	private void awardAchievement(Context context, AchievementID achievement_id) {
		// Every update passes through here. The flag read below is what turns repeated qualifying
		// runs into no-ops.
		Log.d("achievements", "Award achivement " + achievement_id + "?");
		if (!Globals.getPlayerRecordsDatabase().getAchievementAwarded(achievement_id)) {
			awardNewAchievement(context, achievement_id);
		}
	}
	
	private void updateCompleted12Levels(Context context) {
		updateCompletedXLevels(context, AchievementID.COMPLETED_12_LEVELS, 12);
	}

	private void updateCompleted24Levels(Context context) {
		updateCompletedXLevels(context, AchievementID.COMPLETED_24_LEVELS, 24);
	}

	private void updateCompleted50Levels(Context context) {
		updateCompletedXLevels(context, AchievementID.COMPLETED_50_LEVELS, 50);
	}

	private void updateCompleted100Levels(Context context) {
		updateCompletedXLevels(context, AchievementID.COMPLETED_100_LEVELS, 100);
	}

	private void updateCompletedAllLevels(Context context) {
		// The target is the levels database total, so this is reached once the completed count is
		// at least the number of levels.
		int total_num_levels = Globals.getLevelsDatabase().getTotalNumberOfLevels();
		updateCompletedXLevels(context, AchievementID.COMPLETED_ALL_LEVELS, total_num_levels);
	}
	
	/**
	 * Uses the stored completion count, not this run. For example, with 30 levels completed, the
	 * 12 and 24 targets pass and the 50 target fails. Later runs keep passing and rely on the
	 * once-only check.
	 */
	private void updateCompletedXLevels(Context context, AchievementID achievement_id, int target_num_levels_completed) {
		int num_levels_completed = Globals.getPlayerRecordsDatabase().getNumLevelsCompleted();
		if (num_levels_completed >= target_num_levels_completed) {
			awardAchievement(context, achievement_id);
		}
	}
	
	private void updateCompleted2MarbleLevel(Context context, LevelSpecification current_level) {
		updateCompletedXMarbleLevel(context, current_level, 2, AchievementID.COMPLETED_2_MARBLE_LEVEL);
	}
	
	private void updateCompleted5MarbleLevel(Context context, LevelSpecification current_level) {
		updateCompletedXMarbleLevel(context, current_level, 5, AchievementID.COMPLETED_5_MARBLE_LEVEL);
	}

	/**
	 * The marble count must match exactly, so a 5-marble level earns only the 5-marble
	 * achievement, not the 2-marble one.
	 */
	private void updateCompletedXMarbleLevel(Context context, LevelSpecification current_level, int num_marbles, AchievementID achievement_id) {
		if (current_level.isCompleted() && current_level.getNumberOfMarbles() == num_marbles) {
			awardAchievement(context, achievement_id);
		}
	}
	
	private void updateAwardedGold12Levels(Context context) {
		updateAwardedGoldXLevels(context, AchievementID.EARNED_12_GOLD, 12);
	}

	private void updateAwardedGold24Levels(Context context) {
		updateAwardedGoldXLevels(context, AchievementID.EARNED_24_GOLD, 24);
	}

	private void updateAwardedGold50Levels(Context context) {
		updateAwardedGoldXLevels(context, AchievementID.EARNED_50_GOLD, 50);
	}

	private void updateAwardedGold100Levels(Context context) {
		updateAwardedGoldXLevels(context, AchievementID.EARNED_100_GOLD, 100);
	}

	private void updateAwardedGoldAllLevels(Context context) {
		int total_num_levels = Globals.getLevelsDatabase().getTotalNumberOfLevels();
		updateAwardedGoldXLevels(context, AchievementID.EARNED_ALL_GOLD, total_num_levels);
	}
	
	/**
	 * The target is compared with the number of gold awards, not with completed levels.
	 */
	private void updateAwardedGoldXLevels(Context context, AchievementID achievement_id, int target_num_gold_awards) {
		// For example, with 30 gold awards, EARNED_12_GOLD and EARNED_24_GOLD pass.
		// EARNED_ALL_GOLD needs the count to reach the levels database total.
		int num_gold_awards = Globals.getPlayerRecordsDatabase().getNumGoldAwards();
		if (num_gold_awards >= target_num_gold_awards) {
			awardAchievement(context, achievement_id);
		}
	}
	
	private void updateTookShortcut(Context context, LevelSpecification current_level) {
		// The only conditions are the stored gold award and a match on LEVEL_ID_NO_SHORTCUTS.
		if (current_level.getAwardId() == LevelSpecification.AWARD_TYPE_GOLD && current_level.getId() == LEVEL_ID_NO_SHORTCUTS) {
			awardAchievement(context, AchievementID.TOOK_SHORTCUT);
		}
	}

	private void updateCompletedCellBlockOne(Context context, LevelSpecification current_level) {
		if (current_level.isCompleted() && current_level.getId() == LEVEL_ID_CELL_BLOCK_ONE) {
			awardAchievement(context, AchievementID.COMPLETED_CELL_BLOCK_ONE);
		}
	}
	
	private void updateUpsideDown(Context context, LevelSpecification current_level, PuzzleBox puzzle_box) {
		// The fraction comes from the puzzle box for the run just played. For example, 0.95 passes
		// and 0.9 does not.
		if (current_level.isCompleted() && puzzle_box.getUpsidedownPlaytimeFraction() > MINIMUM_UPSIDEDOWN_PLAYTIME_FRACTION) {
			awardAchievement(context, AchievementID.UPSIDE_DOWN);
		}
	}
	
	private void updateOneHoleJumped(Context context, PuzzleBox puzzle_box) {
		updateXHolesJumped(context, 1, puzzle_box, AchievementID.JUMPED_OVER_ONE_HOLE);
	}
	
	private void updateTwoHolesJumped(Context context, PuzzleBox puzzle_box) {
		updateXHolesJumped(context, 2, puzzle_box, AchievementID.JUMPED_OVER_TWO_HOLES);
	}
	
	private void updateXHolesJumped(Context context, int num_holes_jumped, PuzzleBox puzzle_box, AchievementID achievement_id) {
		if (puzzle_box.isLevelCompleted() && puzzle_box.getNumHolesJumped() >= num_holes_jumped) {
			awardAchievement(context, achievement_id);
		}
	}

	/**
	 * Reads the stored rating-accepted flag. If that flag is false, nothing is recorded, so a
	 * later call can still grant the achievement.
	 */
	private void updateRatedPlunk(Context context) {
		if (Globals.getPlayerRecordsDatabase().getRatingAccepted()) {
			awardAchievement(context, AchievementID.RATED_GAME);
		}
	}
	
	//walks the level chain starting at level 1555 until it wraps around to it again
	private void updateAllGoldInAllLevels(Context context) {
		boolean all_gold = true;
		// The walk ends only when getNextLevel leads back to the level with
		// Settings.FIRST_LEVEL_ID, so it relies on the chain being circular through that level.
		// The first level that is not gold stops the walk early and blocks the award.
		LevelSpecification level = Globals.findLevelSpecificationFromLevelId(Settings.FIRST_LEVEL_ID);
		do {
			if (level.getAwardId() != LevelSpecification.AWARD_TYPE_GOLD) {
				all_gold = false;
				break;
			}
			level = level.getNextLevel();
		} while (level.getId() != Settings.FIRST_LEVEL_ID);
		
		if (all_gold) {
			awardAchievement(context, AchievementID.EARNED_ALL_GOLD);
		}
	}
	
	private void updateAllSilverPlusInAllLevels(Context context) {
		boolean all_silver_plus = true;
		// Uses the same circular walk as updateAllGoldInAllLevels and stops at the first level
		// whose award is neither gold nor silver.
		LevelSpecification level = Globals.findLevelSpecificationFromLevelId(Settings.FIRST_LEVEL_ID);
		do {
			// Silver-plus accepts silver or gold, so an all-gold run also earns this.
			if (level.getAwardId() != LevelSpecification.AWARD_TYPE_GOLD && level.getAwardId() != LevelSpecification.AWARD_TYPE_SILVER) {
				all_silver_plus = false;
				break;
			}
			level = level.getNextLevel();
		} while (level.getId() != Settings.FIRST_LEVEL_ID);
		
		if (all_silver_plus) {
			awardAchievement(context, AchievementID.EARNED_ALL_SILVER_PLUS);
		}
	}
	
	private void updateAllGoldInOnePack(Context context, LevelSpecification current_level) {
		// Delegates to the current level's puzzle pack, so only that one pack is checked on each
		// call.
		if (current_level.getPuzzlePack().allAwardsAreGold()) {
			awardAchievement(context, AchievementID.EARNED_ALL_GOLD_ONE_PACK);
		}	
	}
	
	private void updateAllSilverPlusInOnePack(Context context, LevelSpecification current_level) {
		if (current_level.getPuzzlePack().allAwardsAreSilverPlus()) {
			awardAchievement(context, AchievementID.EARNED_ALL_SILVER_PLUS_ONE_PACK);
		}
	}
	
	/**
	 * There is no condition besides the once-only check. Reaching updateAchievementsPostUnlocking
	 * is itself what grants USED_KEY_TO_UNLOCK_LEVEL.
	 */
	private void updateUnlockedWithAKey(Context context) {
		awardAchievement(context, AchievementID.USED_KEY_TO_UNLOCK_LEVEL);
	}
}
