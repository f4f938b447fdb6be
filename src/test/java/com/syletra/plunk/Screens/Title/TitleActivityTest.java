/*
 * Exercises the title screen under Robolectric. showTitle loads one of two release targets and
 * builds TitleActivity, then empties the queue of started intents and the recorded HeyzapLib and
 * JoyAd calls, so each test sees only what its own taps cause. Controls are reached by reflection
 * on TitlePageLayout's private view fields. tap clicks one, drains the main looper and returns the
 * next started intent. State carries between taps: the achievement recorded by rating later shows
 * up among the HeyzapLib requests. The options menu is driven through RoboMenu and prepared again
 * after each change to read which items are visible.
 */
package com.syletra.plunk.Screens.Title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garsario.adunion.JoyAd;
import com.heyzap.sdk.HeyzapLib;
import com.syletra.plunk.Dialogs.Dialogs;
import com.syletra.plunk.Screens.PackSelect.PackSelectActivity;
import com.syletra.plunk.ScreenTestSetup;
import com.syletra.plunk.Screens.Puzzle.PuzzleActivity;
import com.syletra.plunk.Screens.Store.StoreActivity;
import com.syletra.plunk.Social.Achievements.AchievementID;
import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.library.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The title screen as a player uses it: each control tapped and what it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest
{
	/**
	 * Must match the key StoreActivity writes. Each check reads it with the default opposite to
	 * the expected value, so a wrong key makes the check fail.
	 */
	private static final String EXTRA_UPGRADE = "com.syletra.plunk.StoreActivity.EXTRA_UPGRADE";

	/**
	 * The title screen built by showTitle. view and tap read from it.
	 */
	private TitleActivity title;

	/**
	 * The game data loaded, then the title shown. With shipped_target the launcher's release target
	 * (unlocked, HeyZap, GarsaRio more games); otherwise a locked one without currency, which shows
	 * the upgrade button.
	 */
	private void showTitle(boolean shipped_target) throws Exception
	{
		if (shipped_target)
		{
			ScreenTestSetup.loadGlobalsForShippedTarget();
		}
		else
		{
			ScreenTestSetup.loadGlobals();
		}
		title = Robolectric.buildActivity(TitleActivity.class).setup().get();
		// Drains every intent started while the title was created, so tap later returns only the
		// intent its own click started.
		while (shadowOf(title).getNextStartedActivity() != null)
		{
		}
		// Clears the calls recorded during start-up, so the later list checks hold only the test's
		// own calls.
		HeyzapLib.clearRequests();
		JoyAd.clearShownAdPoints();
	}

	private View view(String field_name) throws Exception
	{
		// The TitlePageLayout is the first child of the content view. The control is read from its
		// private field by name, so a renamed field makes this throw NoSuchFieldException.
		TitlePageLayout layout = (TitlePageLayout) ((android.view.ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0);
		Field field = TitlePageLayout.class.getDeclaredField(field_name);
		field.setAccessible(true);
		return (View) field.get(layout);
	}

	/** Taps the view and answers the activity it started, if any. */
	private Intent tap(String field_name) throws Exception
	{
		// performClick returns true only when a click listener ran, so a control without one fails
		// here.
		assertTrue(view(field_name).performClick());
		// Idling runs work the click posted to the main looper before the started intent is read.
		// The result is null when nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(title).getNextStartedActivity();
	}

	@Test
	public void eachTitleControlDoesItsJob() throws Exception
	{
		showTitle(true);

		Intent play = tap("_play_button_view");
		assertEquals(PuzzleActivity.class.getName(), play.getComponent().getClassName());
		// Play opens the last level started, as held in the player records.
		assertEquals(Globals.getPlayerRecordsDatabase().getLastLevelStarted(), play.getIntExtra(PuzzleActivity.EXTRA_LEVEL_TO_LOAD, -1));

		assertEquals(PackSelectActivity.class.getName(), tap("_level_select_button_view").getComponent().getClassName());

		Intent rate = tap("_rate_button_view");
		// Rating opens the market page for this package. It also records the rating as accepted,
		// awards the achievement and shows the thanks dialog.
		assertEquals("market://details?id=" + title.getPackageName(), rate.getDataString());
		assertTrue(Globals.getPlayerRecordsDatabase().getRatingAccepted());
		assertTrue(Globals.getPlayerRecordsDatabase().getAchievementAwarded(AchievementID.RATED_GAME));
		assertTrue(shadowOf(title).getDialogById(Dialogs.ID_THANK_YOU_FOR_RATING).isShowing());

		Intent store = tap("_store_button_view");
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		assertFalse(store.getBooleanExtra(EXTRA_UPGRADE, true));

		Intent web = tap("_developer_logo_view");
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(title.getString(R.string.SCREEN_TITLE_URL_DEVELOPER_WEBPAGE), web.getDataString());

		// The check-in starts no activity. Its call follows the achievement unlock sent earlier by
		// the rating tap, in that order.
		assertNull(tap("_heyzap_checkin_view"));
		// the rating's achievement went to HeyZap too
		assertEquals(Arrays.asList("unlockAchievement [huN]", "checkin"), HeyzapLib.getRequests());

		// More games also starts no activity. It is shown through a JoyAd ad point, recorded by
		// name.
		assertNull(tap("_more_games_view"));
		assertEquals(Arrays.asList("moregames"), JoyAd.getShownAdPoints());
	}

	@Test
	public void upgradeButtonOpensTheUpgradeAndHidesOnceUpgraded() throws Exception
	{
		showTitle(false);
		// The upgrade view is kept in a variable so its removal from the layout can be checked
		// after the purchase.
		View upgrade = view("_upgrade_button_view");
		assertEquals(View.VISIBLE, upgrade.getVisibility());

		Intent store = tap("_upgrade_button_view");
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		assertTrue(store.getBooleanExtra(EXTRA_UPGRADE, false));

		// Processes the purchase the way billing does. The title reacts by taking the upgrade
		// button out of its parent and showing the thanks dialog.
		Globals.getBilling().processPurchase(Billing.Product.UpgradeToFull);
		assertNull(upgrade.getParent());
		assertTrue(shadowOf(title).getDialogById(Dialogs.ID_THANK_YOU_FOR_UPGRADING).isShowing());
	}

	private static MenuItem item(Menu menu, Activity activity, int title_id)
	{
		// Matches items by their shown title string and returns the first match. It throws
		// AssertionError when no item has that title.
		for (int i = 0; i < menu.size(); i++)
		{
			if (menu.getItem(i).getTitle().toString().equals(activity.getString(title_id)))
			{
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + activity.getString(title_id));
	}

	@Test
	public void optionsMenuSwitchesMusicAndSoundAndOpensHeyZap() throws Exception
	{
		showTitle(true);
		// Both settings are turned on first, so the menu starts with the off items showing
		// whatever earlier tests left.
		Globals.setMusicOn(true);
		Globals.setSoundOn(true);
		RoboMenu menu = new RoboMenu(title);
		// The menu is created and then prepared, the order Android uses. The visibility checks
		// below rely on prepare having set it from the current settings.
		title.onCreateOptionsMenu(menu);
		title.onPrepareOptionsMenu(menu);
		assertTrue(item(menu, title, R.string.OPTIONS_MENU_MUSIC_OFF).isVisible());
		assertFalse(item(menu, title, R.string.OPTIONS_MENU_MUSIC_ON).isVisible());

		((RoboMenuItem) item(menu, title, R.string.OPTIONS_MENU_MUSIC_OFF)).click();
		((RoboMenuItem) item(menu, title, R.string.OPTIONS_MENU_SOUND_OFF)).click();
		assertFalse(Globals.getMusicOn());
		assertFalse(Globals.getSoundOn());
		// Visibility changes only when the menu is prepared, so it is prepared again after the
		// clicks.
		title.onPrepareOptionsMenu(menu);
		assertTrue(item(menu, title, R.string.OPTIONS_MENU_MUSIC_ON).isVisible());
		assertFalse(item(menu, title, R.string.OPTIONS_MENU_MUSIC_OFF).isVisible());
		assertTrue(item(menu, title, R.string.OPTIONS_MENU_SOUND_ON).isVisible());
		assertFalse(item(menu, title, R.string.OPTIONS_MENU_SOUND_OFF).isVisible());

		((RoboMenuItem) item(menu, title, R.string.OPTIONS_MENU_MUSIC_ON)).click();
		((RoboMenuItem) item(menu, title, R.string.OPTIONS_MENU_SOUND_ON)).click();
		assertTrue(Globals.getMusicOn());
		assertTrue(Globals.getSoundOn());

		((RoboMenuItem) item(menu, title, R.string.OPTIONS_MENU_ACHIEVEMENTS)).click();
		((RoboMenuItem) item(menu, title, R.string.OPTIONS_MENU_LEADERBOARDS)).click();
		// Achievements and leaderboards open through HeyzapLib, recorded as requests in click
		// order.
		assertEquals(Arrays.asList("showAchievements", "showLeaderboards"), HeyzapLib.getRequests());
	}

	@Test
	public void layoutBuiltWithTheContextAloneIsLaidOutEmpty()
	{
		// Built with the context alone, the layout adds no children. Measuring and laying it out
		// at 1280 by 800 must still complete.
		TitlePageLayout layout = new TitlePageLayout(RuntimeEnvironment.getApplication());
		layout.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 1280, 800);
		assertEquals(0, layout.getChildCount());
	}
}
