/*
 * Launches PuzzleActivity with a level id extra after setUp loads the game data, then checks the
 * PuzzleBox and the overlay views the screen builds. A win is reached in two ways: by tapping to
 * start, tilting and stepping the simulation frame by frame, or by calling onAttemptEnded directly
 * with a win. In both cases the result is recorded in the player records database and the results
 * buttons are shown. winAndChooseNextLevel then clicks the results' next level button. The tests
 * check three outcomes: the upgrade offer, a wrap back to the first level, and the achievements
 * for finishing every level.
 */
package com.syletra.plunk.Screens.Puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzleBox.PuzzleBox;
import com.syletra.plunk.PuzzleBox.PuzzleBoxTest;
import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Social.Achievements.AchievementID;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Settings;
import com.syletra.plunk.Utilities.WoodenImageButton;
import com.syletra.plunk.library.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The puzzle screen on levels of the bundled database: shown, won, and the results' next level.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		// Loads the globals before each test because launch builds the activity at once, and the
		// screen reads its level and records from them.
		ScreenTestSetup.loadGlobals();
	}
	
	private PuzzleActivity launch(int level_id)
	{
		// The level id travels as an int extra. setup() then runs the activity to resumed, so the
		// PuzzleBox has been laid out with a width by the time this returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
		intent.putExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, level_id);
		return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
	}
	
	private static <T extends View> T find(PuzzleActivity activity, Class<T> view_class)
	{
		// Returns the first view of the class found in the window. An empty list throws
		// IndexOutOfBoundsException here rather than returning null.
		return ScreenTestSetup.findViews(activity.getWindow().getDecorView(), view_class).get(0);
	}
	
	@Test
	public void levelFromTheDatabaseIsShownWithTapToStart()
	{
		PuzzleActivity activity = launch(1557);
		PuzzleBox puzzle_box = find(activity, PuzzleBox.class);
		assertEquals(1557, puzzle_box.getLevelSpecification().getId());
		assertTrue(puzzle_box.getWidth() > 0);
		// Launching the level also records it in the player records as the last level started.
		assertEquals(1557, Globals.getPlayerRecordsDatabase().getLastLevelStarted());
		TapToStartView tap_to_start_view = find(activity, TapToStartView.class);
		assertEquals(View.VISIBLE, tap_to_start_view.getVisibility());
		// Only the first text of the overlay is checked, against the name expected for level 1557.
		List<android.widget.TextView> texts = ScreenTestSetup.findViews(tap_to_start_view, android.widget.TextView.class);
		assertEquals("Twins", texts.get(0).getText().toString());
	}
	
	@Test
	public void allMarblesOnGoalsWinsAndRecordsTheResult()
	{
		// Level 1557: two marbles straight above their goals against the bottom wall.
		PuzzleActivity activity = launch(1557);
		// Tapping the overlay starts the attempt. The tilt puts 9.81, the size of standard
		// gravity, on the y axis so the marbles fall toward the bottom wall.
		find(activity, TapToStartView.class).performClick();
		PuzzleBox puzzle_box = find(activity, PuzzleBox.class);
		PuzzleBoxTest.tilt(0f, 9.81f, 1f);
		// Steps 16 ms frames, about 60 per second, while the attempt runs. The cap of 10000
		// frames, about 160 s of game time, makes a level that never ends fail the assertion
		// instead of hanging.
		for (int i = 0; i < 10000 && puzzle_box.isAttemptRunning(); i++)
		{
			puzzle_box.advanceFrame(16);
		}
		
		assertTrue(puzzle_box.isLevelCompleted());
		LevelSpecification level = puzzle_box.getLevelSpecification();
		// The win records this attempt's duration as the level's best time and unlocks the next
		// level.
		assertEquals(puzzle_box.getAttemptDuration(), level.getBestTime());
		assertTrue(level.isCompleted());
		assertTrue(level.getNextLevel().getUnlocked());
		assertTrue(Globals.getPlayerRecordsDatabase().getAchievementAwarded(AchievementID.COMPLETED_2_MARBLE_LEVEL));
		// After the win the window holds three WoodenImageButtons, the results' buttons.
		assertEquals(3, ScreenTestSetup.findViews(activity.getWindow().getDecorView(), WoodenImageButton.class).size());
	}
	
	/**
	 * Ends an attempt on the level as won and clicks the results' next level button.
	 */
	private PuzzleActivity winAndChooseNextLevel(int level_id)
	{
		PuzzleActivity activity = launch(level_id);
		// Ends the attempt directly as a win, skipping the simulation, so any level can be won at
		// once.
		activity.onAttemptEnded(find(activity, PuzzleBox.class), true);
		List<WoodenImageButton> buttons = ScreenTestSetup.findViews(activity.getWindow().getDecorView(), WoodenImageButton.class);
		// Index 1 of the results' buttons is the next level button.
		buttons.get(1).performClick();
		return activity;
	}
	
	@Test
	public void nextLevelNeedingTheUpgradeOffersIt()
	{
		// 1612, after 1611, needs the upgrade.
		PuzzleActivity activity = winAndChooseNextLevel(1611);
		// The upgrade offer is read as the latest AlertDialog. No activity may be started for the
		// locked level.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.DIALOG_UPGRADE_TO_CONTINUE_TITLE), shadowOf(dialog).getTitle().toString());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
	
	/** The id of the last level of the last pack. */
	private static int lastLevelId()
	{
		// Pack ids count from 0, so the last pack has id getNumPuzzlePacks() - 1, and the last
		// entry of its level ids is the last level.
		int[] level_ids = Globals.findPuzzlePackFromPackId(Globals.getNumPuzzlePacks() - 1).getLevelIds();
		return level_ids[level_ids.length - 1];
	}
	
	@Test
	public void winningTheLastLevelLeftAwardsCompletedAllLevels()
	{
		int last_level_id = lastLevelId();
		// Gives a bronze award to every level except the last, so winning that one level is what
		// completes them all.
		for (int pack_id = 0; pack_id < Globals.getNumPuzzlePacks(); pack_id++)
		{
			for (int level_id : Globals.findPuzzlePackFromPackId(pack_id).getLevelIds())
			{
				if (level_id != last_level_id)
				{
					Globals.getPlayerRecordsDatabase().setAward(level_id, LevelSpecification.AWARD_TYPE_BRONZE);
				}
			}
		}
		
		PuzzleActivity activity = launch(last_level_id);
		activity.onAttemptEnded(find(activity, PuzzleBox.class), true);
		
		// The test expects the bundled data to hold at least 100 levels, so one win awards both
		// the 100-level and the all-levels achievement.
		assertTrue(Globals.getPlayerRecordsDatabase().getAchievementAwarded(AchievementID.COMPLETED_100_LEVELS));
		assertTrue(Globals.getPlayerRecordsDatabase().getAchievementAwarded(AchievementID.COMPLETED_ALL_LEVELS));
	}
	
	@Test
	public void nextLevelAfterTheLastWrapsToLevelOne()
	{
		PuzzleActivity activity = winAndChooseNextLevel(lastLevelId());
		// Past the last level the next level is Settings.FIRST_LEVEL_ID. A toast begins with the
		// returning-to-level-one title, the new puzzle is started, and this activity finishes.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.DIALOG_RETURNING_TO_LEVEL_ONE_TITLE)));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.FIRST_LEVEL_ID, next.getIntExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, 0));
		assertTrue(activity.isFinishing());
	}
}
