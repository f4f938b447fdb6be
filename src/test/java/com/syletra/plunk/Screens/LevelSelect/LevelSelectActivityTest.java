/*
 * Opens the level-select screen for a pack through an intent extra, taps level buttons found by
 * walking the view tree, and checks the started puzzle intent or the dialog now showing. Most
 * tests load the game data with a release target that is not unlocked. One loads for the shipped
 * target to check the way keys are bought for coins. After each test Globals is cleared, which
 * also closes the databases the load opened.
 */
package com.syletra.plunk.Screens.LevelSelect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Screens.Puzzle.PuzzleActivity;
import com.syletra.plunk.Screens.Store.StoreActivity;
import com.syletra.plunk.Utilities.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectActivityTest
{

	@After
	public void tearDown() throws Exception
	{
		ScreenTestSetup.clearGlobals();
	}

	/**
	 * The data must be loaded first, because start builds its intent from Globals' context.
	 */
	private static LevelSelectActivity startLoaded(int pack_id) throws Exception
	{
		ScreenTestSetup.loadGlobals();
		return start(pack_id);
	}

	private static LevelSelectActivity start(int pack_id)
	{
		Intent intent = new Intent(Globals.getApplicationContext(), LevelSelectActivity.class);
		intent.putExtra(LevelSelectActivity.PUZZLE_PACK_SELECTED_EXTRA_STRING, pack_id);
		return Robolectric.buildActivity(LevelSelectActivity.class, intent).setup().get();
	}

	/** Taps the button of the level with this id. */
	private static void tapLevel(LevelSelectActivity activity, int level_id)
	{
		// The view tree is searched for the button whose level has this id; performClick runs its
		// listener as a tap would.
		for (LevelSelectButton button : ScreenTestSetup.findViews(activity.getWindow().getDecorView(), LevelSelectButton.class))
		{
			if (button.getLevelSpecification().getId() == level_id)
			{
				button.performClick();
				return;
			}
		}
		// A pack without this level fails here rather than passing silently.
		throw new AssertionError("no button for level " + level_id);
	}

	private static Dialog shownDialog(LevelSelectActivity activity, int id)
	{
		Dialog dialog = shadowOf(activity).getDialogById(id);
		// A dialog can still be found by id after it is dismissed, so only one that is showing
		// counts; otherwise null.
		return (dialog != null && dialog.isShowing()) ? dialog : null;
	}

	@Test
	public void anOpenLevelStartsThePuzzle() throws Exception
	{
		LevelSelectActivity activity = startLoaded(0);

		// 1555 is open in pack 0 for new records, so a tap starts it at once.
		tapLevel(activity, 1555);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1555, started.getIntExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, -1));
	}

	@Test
	public void aLockedLevelIsUnlockedForAKey() throws Exception
	{
		LevelSelectActivity activity = startLoaded(0);
		// New records start with two keys, and 1556 is locked.
		assertEquals(2, Globals.getPlayerRecordsDatabase().getNumKeys());
		assertFalse(Globals.getPlayerRecordsDatabase().getUnlocked(1556));

		tapLevel(activity, 1556);
		AlertDialog unlock_dialog = (AlertDialog) shownDialog(activity, Dialogs.ID_UNLOCK_LEVEL);
		unlock_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted before the records are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, Globals.getPlayerRecordsDatabase().getNumKeys());
		assertTrue(Globals.getPlayerRecordsDatabase().getUnlocked(1556));
		// Spending the key unlocks the level but does not start it.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// now open: it starts
		tapLevel(activity, 1556);
		assertEquals(1556, shadowOf(activity).getNextStartedActivity().getIntExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, -1));
	}

	@Test
	public void aLockedLevelWithNoKeysLeadsToTheStoreThatSellsKeysForCoins() throws Exception
	{
		// the shipped target: keys for coins, no billing
		ScreenTestSetup.loadGlobalsForShippedTarget();
		// The data is already loaded for the shipped target, so the screen is built without
		// loading again.
		LevelSelectActivity activity = start(0);
		// Set after the screen is built, so the tap finds no keys.
		Globals.getPlayerRecordsDatabase().setNumKeys(0);

		tapLevel(activity, 1556);

		AlertDialog need_more_keys = (AlertDialog) shownDialog(activity, Dialogs.ID_NEED_MORE_KEYS);
		// With no keys, no unlock is offered and the level stays locked.
		assertNull(shownDialog(activity, Dialogs.ID_UNLOCK_LEVEL));
		assertFalse(Globals.getPlayerRecordsDatabase().getUnlocked(1556));

		need_more_keys.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The shipped target has a store, so the store opens instead of the not-available dialog.
		assertNull(shownDialog(activity, Dialogs.ID_STORE_NOT_AVAILABLE));
	}

	@Test
	public void levelsNeedingTheUpgradeOfferItOrARating() throws Exception
	{
		// Pack 2 holds levels 1611 and 1612.
		LevelSelectActivity activity = startLoaded(2);

		// 1612 is for the upgraded version only
		tapLevel(activity, 1612);
		assertTrue(shownDialog(activity, Dialogs.ID_UPGRADE_FOR_MORE_LEVELS) != null);
		// Dismissed so the next check sees only the dialog the next tap shows.
		shownDialog(activity, Dialogs.ID_UPGRADE_FOR_MORE_LEVELS).dismiss();

		// 1611 is given for a rating: offered until the rating is accepted, then a locked level
		tapLevel(activity, 1611);
		assertTrue(shownDialog(activity, Dialogs.ID_RATE_FOR_MORE_LEVELS) != null);
		shownDialog(activity, Dialogs.ID_RATE_FOR_MORE_LEVELS).dismiss();

		// An accepted rating makes 1611 available, but it is still locked, so a key is asked for.
		Globals.getPlayerRecordsDatabase().setRatingAccepted(true);
		tapLevel(activity, 1611);
		assertTrue(shownDialog(activity, Dialogs.ID_UNLOCK_LEVEL) != null);
		shownDialog(activity, Dialogs.ID_UNLOCK_LEVEL).dismiss();

		// after the upgrade every level is open to a key
		Globals.getPlayerRecordsDatabase().setUpgradedToFull(true);
		tapLevel(activity, 1612);
		// Once upgraded, 1612 also asks for a key instead of offering the upgrade.
		assertTrue(shownDialog(activity, Dialogs.ID_UNLOCK_LEVEL) != null);
	}
}
