/*
 * Tests the player records database and the level rules built on it. The tests cover what a new
 * file starts with and that every setter survives a close and reopen. Older schema versions must
 * be upgraded in place, and key and upgrade changes must reach the billing listeners.
 * LevelSpecification is checked for how it records results and decides availability from the
 * records. Before each test Globals is cleared and given a release target that is not unlocked,
 * and ShadowReport's list is emptied so report counts start at zero.
 */
package com.syletra.plunk.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.Reporting.ShadowReport;
import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Social.Achievements.AchievementID;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player's records, and the level rules that rest on them. The release target is not unlocked
 * (ScreenTestSetup), so the stored upgrade counts; ShadowReport keeps result reports local.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReport.class)
public class PlayerRecordsDatabaseTest
{
	private final Context _context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception
	{
		// Runs before every test so no open database or flag from an earlier test carries over.
		ScreenTestSetup.resetGlobals();
		ShadowReport.sent.clear();
	}

	@Test
	public void newFileStartsAtTheFirstLevelAndKeepsWhatIsRecorded()
	{
		PlayerRecordsDatabase records = new PlayerRecordsDatabase();
		// No file existed, so the records count as new: only the first level is unlocked, and
		// nothing is recorded for 1601.
		assertTrue(records.isNewlyCreated());
		assertTrue(records.getUnlocked(Settings.FIRST_LEVEL_ID));
		assertFalse(records.getUnlocked(1601));
		assertEquals(Settings.FIRST_LEVEL_ID, records.getLastLevelStarted());
		assertEquals(Settings.INITIAL_NUM_KEYS, records.getNumKeys());
		assertFalse(records.getUpgradedToFull());
		// Kept so the test can check that the seed is unchanged after the reopen.
		long db_seed = records.getDBSeed();

		records.setBestTime(1601, 4200);
		records.setAward(1601, LevelSpecification.AWARD_TYPE_SILVER);
		records.setUnlocked(1601, true);
		records.setLastLevelStarted(1601);
		records.addKeys(3);
		records.setUpgradedToFull(true);
		records.setRatingInvited(true);
		records.setRatingAccepted(true);
		records.setRatingAwarded(true);
		records.setShared(true);
		records.setAchievementAwarded(AchievementID.UPSIDE_DOWN, true);
		// Closing and building a fresh instance makes the checks below read what was written to
		// the file.
		records.close();

		records = new PlayerRecordsDatabase();
		assertFalse(records.isNewlyCreated());
		assertEquals(4200, records.getBestTime(1601));
		assertEquals(LevelSpecification.AWARD_TYPE_SILVER, records.getAward(1601));
		assertTrue(records.getUnlocked(1601));
		assertEquals(1601, records.getLastLevelStarted());
		assertEquals(Settings.INITIAL_NUM_KEYS + 3, records.getNumKeys());
		assertTrue(records.getUpgradedToFull());
		assertTrue(records.getRatingInvited() && records.getRatingAccepted() && records.getRatingAwarded());
		assertTrue(records.getShared());
		assertTrue(records.getAchievementAwarded(AchievementID.UPSIDE_DOWN));
		assertFalse(records.getAchievementAwarded(AchievementID.RATED_GAME));
		assertEquals(db_seed, records.getDBSeed());
		// 1601 is the only level with a result, so one level counts as completed.
		assertEquals(1, records.getNumLevelsCompleted());
	}

	@Test
	public void keyAndUpgradeChangesAreToldToBilling() throws Exception
	{
		// The listeners are set on Globals' billing, so the records must also come from Globals
		// for the changes to reach them.
		ScreenTestSetup.loadGlobals();
		final List<Integer> changes = new ArrayList<Integer>();
		Globals.getBilling().setKeyCountChangeListener(delta_keys -> changes.add(delta_keys));
		Globals.getBilling().setUpgradedToFullListener(() -> changes.add(0));

		PlayerRecordsDatabase records = Globals.getPlayerRecordsDatabase();
		records.addKeys(5);
		records.setNumKeys(1);
		records.setUpgradedToFull(true);
		// Each listener call gives the change, not the new count: addKeys(5) gives 5, and
		// setNumKeys(1) from INITIAL+5 gives 1-(INITIAL+5). If the initial count were 2, that
		// would be -6. The upgrade adds the 0 pushed by the second listener.
		assertEquals(Arrays.asList(5, -Settings.INITIAL_NUM_KEYS - 4, 0), changes);
	}

	@Test
	public void olderFilesAreUpgradedStepByStep()
	{
		// Columns that files of version 149 and later already had; version 199 also has shared.
		String rating = ", rating_invited INTEGER DEFAULT 0, rating_accepted INTEGER DEFAULT 0, rating_awarded INTEGER DEFAULT 0";
		// Versions 11 and 149 are below 150, so both get the upgrade and five extra keys; 199
		// keeps its own 3 keys and no upgrade.
		assertUpgrade(11, "", true);
		assertUpgrade(149, rating, true);
		assertUpgrade(199, rating + ", shared INTEGER DEFAULT 0", false);
	}

	/**
	 * A file of the given version with the player state columns it had: the upgrade adds the rest;
	 * a file from before 150 gets the upgrade and five keys on top of its own.
	 */
	private void assertUpgrade(int version, String player_state_columns, boolean grandfathered)
	{
		// Deleting first makes the hand-built old file the only state the records can open.
		_context.deleteDatabase(PlayerRecordsDatabase.DATABASE_FILE_NAME);
		SQLiteDatabase old = _context.openOrCreateDatabase(PlayerRecordsDatabase.DATABASE_FILE_NAME, 0, null);
		old.execSQL("CREATE TABLE level_results (level_id INTEGER PRIMARY KEY, best_time INTEGER DEFAULT -1, award_id INTEGER DEFAULT 0, unlocked INTEGER DEFAULT 0)");
		// The extra columns are appended just before the closing bracket, so any non-empty string
		// must begin with a comma.
		old.execSQL("CREATE TABLE player_state (id INTEGER NOT NULL PRIMARY KEY, last_level_started_level_id INTEGER, num_keys INTEGER DEFAULT 0, upgraded_to_full INTEGER DEFAULT 0, dbseed BIGINT" + player_state_columns + ")");
		old.execSQL("INSERT INTO level_results VALUES (1601, 4200, 2, 1)");
		// Only three columns are set, so upgraded_to_full keeps its default of 0.
		old.execSQL("INSERT INTO player_state (last_level_started_level_id, num_keys, dbseed) VALUES (1601, 3, 77)");
		old.setVersion(version);
		old.close();

		PlayerRecordsDatabase records = new PlayerRecordsDatabase();
		assertFalse(records.isNewlyCreated());
		assertEquals(4200, records.getBestTime(1601));
		assertTrue(records.getUnlocked(1601));
		assertEquals(1601, records.getLastLevelStarted());
		assertEquals(77, records.getDBSeed());
		// Grandfathered files add five keys to the stored 3, giving 8.
		assertEquals(grandfathered ? 8 : 3, records.getNumKeys());
		assertEquals(grandfathered, records.getUpgradedToFull());
		// Columns added by the upgrade must start false, and so must columns the old file had with
		// default 0.
		assertFalse(records.getRatingAccepted() || records.getRatingAwarded() || records.getShared());
		assertFalse(records.getAchievementAwarded(AchievementID.UPSIDE_DOWN));
		records.close();
	}

	@Test
	public void recordResultKeepsTheBestTimeAndTellsOfABetterAward()
	{
		// With times of 6000 and 3000 given, the trace below shows 6000 or less earns silver and
		// 3000 or less earns gold; anything slower earns bronze.
		LevelSpecification level = level(LevelSpecification.AVAILABILITY_TRIAL);
		// A failed attempt records no time and reports no better award.
		assertFalse(level.recordResult(false, 2000, 60, 0));
		assertEquals(LevelSpecification.NO_TIME, level.getBestTime());
		assertTrue(level.recordResult(true, 7000, 60, 0));
		assertEquals(LevelSpecification.AWARD_TYPE_BRONZE, level.getAwardId());
		// 6500 beats 7000 but is still bronze, so the result is false. A better award, not a
		// better time, makes it true.
		assertFalse(level.recordResult(true, 6500, 60, 0));
		assertTrue(level.recordResult(true, 6000, 60, 0));
		// A slower time after a better one must not replace it: the best stays 6000.
		assertFalse(level.recordResult(true, 6500, 60, 0));
		assertEquals(6000, level.getBestTime());
		assertEquals(LevelSpecification.AWARD_TYPE_SILVER, level.getAwardId());
		assertTrue(level.recordResult(true, 3000, 60, 0));
		// 2500 improves the best time but gold is already held, so it reports false.
		assertFalse(level.recordResult(true, 2500, 60, 0));
		assertEquals(2500, level.getBestTime());
		assertEquals(LevelSpecification.AWARD_TYPE_GOLD, level.getAwardId());
		// Seven recordResult calls, the failed one included, give seven reports.
		assertEquals(7, ShadowReport.sent.size());
	}

	@Test
	public void levelAvailabilityFollowsUpgradeRatingAndSharing()
	{
		LevelSpecification trial = level(LevelSpecification.AVAILABILITY_TRIAL);
		LevelSpecification upgraded = level(LevelSpecification.AVAILABILITY_UPGRADED);
		LevelSpecification rated = level(LevelSpecification.AVAILABILITY_RATED);
		LevelSpecification shared = level(LevelSpecification.AVAILABILITY_SHARED);
		assertTrue(trial.isAvailable());
		// All three non-trial levels require the upgrade until something else opens them.
		assertTrue(upgraded.upgradeRequired() && rated.upgradeRequired() && shared.upgradeRequired());

		PlayerRecordsDatabase records = Globals.getPlayerRecordsDatabase();
		records.setRatingAccepted(true);
		assertTrue(rated.isAvailable());
		// An accepted rating opens the rated level only.
		assertFalse(shared.isAvailable());
		records.setShared(true);
		assertTrue(shared.isAvailable());
		// Neither rating nor sharing opens the level kept for the upgraded version.
		assertFalse(upgraded.isAvailable());
		records.setUpgradedToFull(true);
		assertTrue(upgraded.isAvailable());
	}

	private static LevelSpecification level(int availability)
	{
		// A level built on its own with no pack, as id 1601.
		return new LevelSpecification(null, 1601, "test", 480, 800, 0, 6000, 3000, availability);
	}
}
