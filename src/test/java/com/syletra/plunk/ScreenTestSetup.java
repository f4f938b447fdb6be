package com.syletra.plunk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syletra.plunk.AppStore.GooglePlayAppStore;
import com.syletra.plunk.Advertisements.NullBannerAd;
import com.syletra.plunk.Advertisements.NullInterstitialAd;
import com.syletra.plunk.Billing.NullInAppBiller;
import com.syletra.plunk.ReleaseTarget.ReleaseTarget;
import com.syletra.plunk.Social.NullAchievements;
import com.syletra.plunk.Social.NullCheckIn;
import com.syletra.plunk.Social.NullLeaderboards;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.VirtualCurrency.NullVirtualCurrency;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support for the tests that load the game data. Globals is static and Robolectric keeps
 * static state from test to test while giving each test a fresh application (and data folder), so
 * each test clears Globals and loads the game data again through Globals.initialize.
 */
public final class ScreenTestSetup
{
	/**
	 * Clears Globals and sets the application context and a release target that is not unlocked
	 * (the shipped target is, which makes every level available).
	 */
	public static void resetGlobals() throws Exception
	{
		clearGlobals();
		Globals.setApplicationContext(RuntimeEnvironment.getApplication());
		Globals.setReleaseTarget(new ReleaseTarget(new NullAchievements(), new GooglePlayAppStore(),
				new NullBannerAd(), new NullCheckIn(), new NullInAppBiller(), new NullInterstitialAd(),
				new NullLeaderboards(), false, new NullVirtualCurrency()));
	}

	/** Leaves Globals as a new process has it, so no state outlives the test's application. */
	public static void clearGlobals() throws Exception
	{
		for (Field field : Globals.class.getDeclaredFields())
		{
			int modifiers = field.getModifiers();
			// Final fields cannot be set and primitive fields cannot take null, so only static,
			// non-final reference fields are cleared. That is why _initialized is reset on its own
			// below.
			if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive())
			{
				field.setAccessible(true);
				Object value = field.get(null);
				// Databases are closed before their reference is dropped, so no connection stays
				// open on a file from an earlier test.
				if (value instanceof SQLiteOpenHelper)
				{
					closeDatabase((SQLiteOpenHelper) value);
				}
				field.set(null, null);
			}
		}
		Field initialized = Globals.class.getDeclaredField("_initialized");
		initialized.setAccessible(true);
		initialized.setBoolean(null, false);
	}

	/** Closes a database helper and the database it opened itself (LevelsDatabase keeps its own). */
	private static void closeDatabase(SQLiteOpenHelper helper) throws Exception
	{
		// close() only closes the database the helper opened. Any SQLiteDatabase the helper holds
		// in its own fields is closed too.
		helper.close();
		for (Field field : helper.getClass().getDeclaredFields())
		{
			if (field.getType() == SQLiteDatabase.class)
			{
				field.setAccessible(true);
				SQLiteDatabase database = (SQLiteDatabase) field.get(helper);
				// A helper that never opened its own database leaves the field null.
				if (database != null)
				{
					database.close();
				}
			}
		}
	}

	/** resetGlobals, then the game data loaded as the loading screen loads it. */
	public static void loadGlobals() throws Exception
	{
		resetGlobals();
		loadGameData();
	}

	/** clearGlobals, then the game data loaded for the shipped release target, which the load sets. */
	public static void loadGlobalsForShippedTarget() throws Exception
	{
		clearGlobals();
		loadGameData();
	}

	/** The game data loaded as the loading screen loads it, for the release target set, if any. */
	public static void loadGameData() throws Exception
	{
		// A bare Activity is enough for initialize.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Globals.initialize(activity, null, false);
		// 600 × 50 ms gives at most 30 s. Each idle runs the callbacks the background load posts
		// to the main thread.
		for (int i = 0; i < 600 && !Globals.isInitialized(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!Globals.isInitialized())
		{
			throw new AssertionError("game data not loaded");
		}
	}

	/** Every view of the given class under root, in drawing order. */
	public static <T extends View> List<T> findViews(View root, Class<T> view_class)
	{
		List<T> views = new ArrayList<T>();
		collect(root, view_class, views);
		return views;
	}

	private static <T extends View> void collect(View view, Class<T> view_class, List<T> views)
	{
		// The root itself is included. Parents come before children, in child order, which is the
		// drawing order.
		if (view_class.isInstance(view))
		{
			views.add(view_class.cast(view));
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				collect(group.getChildAt(i), view_class, views);
			}
		}
	}
}
