/*
 * Drives the pack selection screen under Robolectric. Each test loads the shared game data through
 * ScreenTestSetup, builds PackSelectActivity, then finds its PackSelectButton views and its
 * title-row arrows in the view tree. It then checks what a click starts or shows. The data lives
 * in process-wide globals, so tearDown clears them after every test. The fresh-process test clears
 * them first instead, lets LoadingActivity fill them, and then resumes the screen. The tests
 * expect the nine packs to split into pages of six and three.
 */
package com.syletra.plunk.Screens.PackSelect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Reporting.ShadowReport;
import com.syletra.plunk.Screens.LevelSelect.LevelSelectActivity;
import com.syletra.plunk.Screens.Loading.LoadingActivity;
import com.syletra.plunk.library.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackSelectActivityTest
{
	/**
	 * Clears the globals after every test so the next test does not start with the data this one
	 * loaded.
	 */
	@After
	public void tearDown() throws Exception
	{
		ScreenTestSetup.clearGlobals();
	}

	/**
	 * The globals are loaded before the activity is built because the screen checks for data when
	 * it is created. setup() runs the activity through create, start and resume, so its views
	 * exist when this returns.
	 */
	private static PackSelectActivity startLoaded() throws Exception
	{
		ScreenTestSetup.loadGlobals();
		return Robolectric.buildActivity(PackSelectActivity.class).setup().get();
	}

	private static List<PackSelectButton> packButtons(PackSelectActivity activity)
	{
		// Searches the whole decor view, so the count is of the buttons on the page being shown.
		return ScreenTestSetup.findViews(activity.getWindow().getDecorView(), PackSelectButton.class);
	}

	/** The arrows of the shown page: the clickable images of its title row. */
	private static List<ImageView> arrows(PackSelectActivity activity)
	{
		ViewGroup title_row = activity.findViewById(R.id.pack_select_title_row);
		List<ImageView> arrows = new ArrayList<ImageView>();
		// Only images with click listeners are kept, so other images in the title row are not
		// counted as arrows.
		for (ImageView image : ScreenTestSetup.findViews(title_row, ImageView.class))
		{
			if (image.hasOnClickListeners())
			{
				arrows.add(image);
			}
		}
		return arrows;
	}

	/**
	 * A process that Android stopped and restarted with this screen on top: no release target, no
	 * data. The loading screen loads the data and the screen shows itself, with no error reported.
	 */
	@Test
	@Config(shadows = ShadowReport.class)
	public void resumedInAFreshProcessLoadsTheDataThroughTheLoadingScreen() throws Exception
	{
		// Clears the globals to give the empty state of a restarted process. It also empties
		// ShadowReport.sent, so the final check sees only reports sent during this test.
		ScreenTestSetup.clearGlobals();
		ShadowReport.sent.clear();
		ActivityController<PackSelectActivity> controller = Robolectric.buildActivity(PackSelectActivity.class).setup();
		PackSelectActivity activity = controller.get();

		// With no data the screen starts LoadingActivity instead of building its buttons, so the
		// first started intent is the loading screen and no pack buttons exist yet.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(packButtons(activity).isEmpty());

		// Pauses the screen as happens when another activity comes on top, then builds the loading
		// activity from the very intent the screen started.
		controller.pause();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
		// Sleeping gives loading time to progress, and idle() runs whatever it posted to the main
		// looper. The loop stops once loading is finishing or after 600 rounds of 50 ms, about 30
		// s. The assertion after it fails if loading never finished.
		for (int i = 0; i < 600 && !loading.isFinishing(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(loading.isFinishing());
		// Resuming once the data exists is when the screen builds its first page of six buttons,
		// and no error report may have been sent along the way.
		controller.resume();

		assertEquals(6, packButtons(activity).size());
		assertTrue(ShadowReport.sent.isEmpty());
	}

	@Test
	public void arrowsSwitchBetweenTheTwoPages() throws Exception
	{
		PackSelectActivity activity = startLoaded();
		// page 0: packs 1 to 6 and only the next arrow; page 1: packs 7 to 9 and only the previous arrow
		assertEquals(6, packButtons(activity).size());
		assertEquals(1, arrows(activity).size());

		// Each page shows one arrow, so index 0 is the next arrow on page 0 and the previous arrow
		// on page 1.
		arrows(activity).get(0).performClick();
		assertEquals(3, packButtons(activity).size());
		assertEquals(1, arrows(activity).size());

		// Clicking the previous arrow returns to the first page with its six packs.
		arrows(activity).get(0).performClick();
		assertEquals(6, packButtons(activity).size());
	}

	@Test
	public void aPackOpensItsLevelSelect() throws Exception
	{
		PackSelectActivity activity = startLoaded();

		// Index 1 is the second button shown. Its pack id is 1, since ids count from 0.
		packButtons(activity).get(1).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelSelectActivity.class.getName(), started.getComponent().getClassName());
		// -1 is the default, so a missing extra fails the check instead of passing as 0.
		assertEquals(1, started.getIntExtra(LevelSelectActivity.PUZZLE_PACK_SELECTED_EXTRA_STRING, -1));
	}

	@Test
	public void aPackThatAllNeedsTheUpgradeOffersIt() throws Exception
	{
		PackSelectActivity activity = startLoaded();

		// pack 4 (id 3): every level is for the upgraded version only
		packButtons(activity).get(3).performClick();

		// No activity is started for a pack whose levels all need the upgrade. The upgrade dialog
		// shows instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog upgrade_dialog = (AlertDialog) shadowOf(activity).getDialogById(Dialogs.ID_UPGRADE_FOR_MORE_LEVELS);
		assertTrue(upgrade_dialog.isShowing());

		// yes, with no billing here: the store is not available
		upgrade_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click posted before the store-not-available
		// dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).getDialogById(Dialogs.ID_STORE_NOT_AVAILABLE).isShowing());
	}
}
