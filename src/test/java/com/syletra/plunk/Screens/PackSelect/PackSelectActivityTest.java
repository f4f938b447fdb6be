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
import com.syletra.plunk.Screens.LevelSelect.LevelSelectActivity;
import com.syletra.plunk.Screens.Loading.LoadingActivity;
import com.syletra.plunk.library.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackSelectActivityTest
{
	@After
	public void tearDown() throws Exception
	{
		ScreenTestSetup.clearGlobals();
	}

	private static PackSelectActivity startLoaded() throws Exception
	{
		ScreenTestSetup.loadGlobals();
		return Robolectric.buildActivity(PackSelectActivity.class).setup().get();
	}

	private static List<PackSelectButton> packButtons(PackSelectActivity activity)
	{
		return ScreenTestSetup.findViews(activity.getWindow().getDecorView(), PackSelectButton.class);
	}

	/** The arrows of the shown page: the clickable images of its title row. */
	private static List<ImageView> arrows(PackSelectActivity activity)
	{
		ViewGroup title_row = activity.findViewById(R.id.pack_select_title_row);
		List<ImageView> arrows = new ArrayList<ImageView>();
		for (ImageView image : ScreenTestSetup.findViews(title_row, ImageView.class))
		{
			if (image.hasOnClickListeners())
			{
				arrows.add(image);
			}
		}
		return arrows;
	}

	@Test
	public void resumedBeforeTheDataIsLoadedShowsTheLoadingScreen() throws Exception
	{
		ScreenTestSetup.resetGlobals();
		PackSelectActivity activity = Robolectric.buildActivity(PackSelectActivity.class).setup().get();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(packButtons(activity).isEmpty());
	}

	@Test
	public void arrowsSwitchBetweenTheTwoPages() throws Exception
	{
		PackSelectActivity activity = startLoaded();
		// page 0: packs 1 to 6 and only the next arrow; page 1: pack 7 and only the previous arrow
		assertEquals(6, packButtons(activity).size());
		assertEquals(1, arrows(activity).size());

		arrows(activity).get(0).performClick();
		assertEquals(1, packButtons(activity).size());
		assertEquals(1, arrows(activity).size());

		arrows(activity).get(0).performClick();
		assertEquals(6, packButtons(activity).size());
	}

	@Test
	public void aPackOpensItsLevelSelect() throws Exception
	{
		PackSelectActivity activity = startLoaded();

		packButtons(activity).get(1).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelSelectActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra(LevelSelectActivity.PUZZLE_PACK_SELECTED_EXTRA_STRING, -1));
	}

	@Test
	public void aPackThatAllNeedsTheUpgradeOffersIt() throws Exception
	{
		PackSelectActivity activity = startLoaded();

		// pack 4 (id 3): every level is for the upgraded version only
		packButtons(activity).get(3).performClick();

		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog upgrade_dialog = (AlertDialog) shadowOf(activity).getDialogById(Dialogs.ID_UPGRADE_FOR_MORE_LEVELS);
		assertTrue(upgrade_dialog.isShowing());

		// yes, with no billing here: the store is not available
		upgrade_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).getDialogById(Dialogs.ID_STORE_NOT_AVAILABLE).isShowing());
	}
}
