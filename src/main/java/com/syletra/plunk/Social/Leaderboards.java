/*
 * Pushes the player's progress to leaderboards: updateLeaderboards reads the totals of completed
 * levels and gold awards from the player records database held by Globals. When a level is given,
 * it also reads the best-time sum of that level's puzzle pack. Each value reaches
 * updateLeaderboardValue, which in this base class only logs, so a subclass that overrides it
 * decides where scores go. The two count boards are skipped below their minimums, and a pack sum
 * of -1 is never sent.
 */
package com.syletra.plunk.Social;

import android.content.Context;
import android.util.Log;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.Utilities.Globals;

public abstract class Leaderboards
{
    /**
     * Board identifiers: PACK_nn_BEST_TIME_SUM belongs to pack id nn minus one, and INVALID marks
     * a pack id that has no board.
     */
    public enum LeaderboardID
    {
        NUM_LEVELS_COMPLETED,
        NUM_GOLD_AWARDS,
        PACK_01_BEST_TIME_SUM,
        PACK_02_BEST_TIME_SUM,
        PACK_03_BEST_TIME_SUM,
        PACK_04_BEST_TIME_SUM,
        PACK_05_BEST_TIME_SUM,
        PACK_06_BEST_TIME_SUM,
        PACK_07_BEST_TIME_SUM,
        PACK_08_BEST_TIME_SUM,
        PACK_09_BEST_TIME_SUM,
        PACK_10_BEST_TIME_SUM,
        PACK_11_BEST_TIME_SUM,
        PACK_12_BEST_TIME_SUM,
        INVALID
    }

    /**
     * Reported per implementation; updateLeaderboards does not consult it before updating.
     */
    public abstract boolean isEnabled();

    public void updateLeaderboards(Context context, LevelSpecification current_level)
    {
        updateNumberOfLevelsCompleted(context);
        updateNumberOfGoldAwards(context);
        // Without a current level, only the two count boards are updated.
        if (current_level != null)
        {
            updatePackBestTimeSums(context, current_level.getPuzzlePack());
        }
    }

    public void openLeaderboardsOverlay(Context context)
    {
        Log.d("leaderboards", "Open leaderboards overlay.");
    }

    /**
     * Single sink for all three update paths; overriding it is how a subclass sends values
     * anywhere beyond the log.
     */
    protected void updateLeaderboardValue(Context context, LeaderboardID leaderboard_id, long value)
    {
        Log.d("leaderboards", "Update leaderboard " + leaderboard_id + " with value " + value);
    }

    private void updateNumberOfLevelsCompleted(Context context)
    {
        int number_of_levels_completed = Globals.getPlayerRecordsDatabase().getNumLevelsCompleted();
        // Counts below the minimum of 10 are not posted: 9 completed levels sends nothing, while
        // 10 sends 10.
        if (number_of_levels_completed >= MIN_LEVELS_COMPLETED_FOR_LEADERBOARD)
        {
            updateLeaderboardValue(context, LeaderboardID.NUM_LEVELS_COMPLETED, number_of_levels_completed);
        }
    }

    private void updateNumberOfGoldAwards(Context context)
    {
        int number_of_gold_awards = Globals.getPlayerRecordsDatabase().getNumGoldAwards();
        // Same threshold rule as for levels: fewer than 10 gold awards sends nothing.
        if (number_of_gold_awards >= MIN_GOLD_AWARDS_FOR_LEADERBOARD)
        {
            updateLeaderboardValue(context, LeaderboardID.NUM_GOLD_AWARDS, number_of_gold_awards);
        }
    }

    private void updatePackBestTimeSums(Context context, PuzzlePack puzzle_pack)
    {
        // These defaults cover a null pack, which leaves the sum at -1, so nothing is sent.
        LeaderboardID leaderboard_id = LeaderboardID.INVALID;
        long pack_best_time_sum = -1;
        if (puzzle_pack == null)
        {
            pack_best_time_sum = -1;
            leaderboard_id = LeaderboardID.INVALID;
        }
        else
        {
            int puzzle_pack_id = puzzle_pack.getID();
            // Pack ids 0 to 11 map in order to the twelve pack boards, e.g. id 4 gives
            // PACK_05_BEST_TIME_SUM; any other id falls to INVALID.
            switch (puzzle_pack_id)
            {
                case 0:
                    leaderboard_id = LeaderboardID.PACK_01_BEST_TIME_SUM;
                    break;
                case 1:
                    leaderboard_id = LeaderboardID.PACK_02_BEST_TIME_SUM;
                    break;
                case 2:
                    leaderboard_id = LeaderboardID.PACK_03_BEST_TIME_SUM;
                    break;
                case 3:
                    leaderboard_id = LeaderboardID.PACK_04_BEST_TIME_SUM;
                    break;
                case 4:
                    leaderboard_id = LeaderboardID.PACK_05_BEST_TIME_SUM;
                    break;
                case 5:
                    leaderboard_id = LeaderboardID.PACK_06_BEST_TIME_SUM;
                    break;
                case 6:
                    leaderboard_id = LeaderboardID.PACK_07_BEST_TIME_SUM;
                    break;
                case 7:
                    leaderboard_id = LeaderboardID.PACK_08_BEST_TIME_SUM;
                    break;
                case 8:
                    leaderboard_id = LeaderboardID.PACK_09_BEST_TIME_SUM;
                    break;
                case 9:
                    leaderboard_id = LeaderboardID.PACK_10_BEST_TIME_SUM;
                    break;
                case 10:
                    leaderboard_id = LeaderboardID.PACK_11_BEST_TIME_SUM;
                    break;
                case 11:
                    leaderboard_id = LeaderboardID.PACK_12_BEST_TIME_SUM;
                    break;
                default:
                    leaderboard_id = LeaderboardID.INVALID;
                    break;
            }
            pack_best_time_sum = puzzle_pack.getBestTimeSum();
        }
        // -1 means there is no sum to report; only this check gates the update, not the board id.
        if (pack_best_time_sum != -1)
        {
            updateLeaderboardValue(context, leaderboard_id, pack_best_time_sum);
        }
    }

    private static final int MIN_LEVELS_COMPLETED_FOR_LEADERBOARD = 10;
    private static final int MIN_GOLD_AWARDS_FOR_LEADERBOARD = 10;
}
