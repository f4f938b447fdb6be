/*
 * Checks the levels database under Robolectric against the SQLite file it leaves in the app's
 * database folder. The first test builds a LevelsDatabase, opens the same file directly, and
 * compares packs, level order, elements and totals from the class with the raw level table. The
 * second test plants its own file with a set version number. It expects a version 200 file to be
 * kept as found and a version 199 file to be replaced. setUp hands Globals the application context
 * before any LevelsDatabase is built.
 */
package com.syletra.plunk.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syletra.plunk.LevelSpecification.LevelElementSpecification;
import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.PuzzlePack.Styles.CamatilloStyle;
import com.syletra.plunk.PuzzlePack.Styles.KingwoodStyle;
import com.syletra.plunk.PuzzlePack.Styles.MahoganyStyle;
import com.syletra.plunk.PuzzlePack.Styles.PineStyle;
import com.syletra.plunk.PuzzlePack.Styles.RosewoodStyle;
import com.syletra.plunk.PuzzlePack.Styles.WalnutStyle;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LevelsDatabaseTest
{
	/**
	 * One of each style, passed to every loadPuzzlePack call so each pack can be built with a
	 * style.
	 */
	private static final PuzzlePackStyle[] STYLES = { new PineStyle(), new CamatilloStyle(), new RosewoodStyle(),
			new KingwoodStyle(), new MahoganyStyle(), new WalnutStyle() };

	private final Context _context = RuntimeEnvironment.getApplication();
	/**
	 * The file the constructor is expected to create, or to find and keep.
	 */
	private final File _file = _context.getDatabasePath("marble_puzzle.db");

	@Before
	public void setUp()
	{
		// LevelsDatabase takes no arguments, so it can only reach the context through Globals.
		Globals.setApplicationContext(_context);
	}

	@Test
	public void copiesTheBundledDatabaseAndReadsPacksLevelsAndElements()
	{
		LevelsDatabase database = new LevelsDatabase();
		assertTrue(_file.exists());
		// The handle is a private field, so it is read by reflection to check that the copy was
		// opened read-only.
		assertTrue(ReflectionHelpers.<SQLiteDatabase>getField(database, "_sqlite_database").isReadOnly());

		// A second, independent handle on the same file, used to check the class's answers against
		// the raw level table.
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(_file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		int[] pack_ids = database.getPuzzlePackIDs();
		assertTrue(pack_ids.length > 6);
		int num_pack_levels = 0;
		for (int i_pack = 0; i_pack < pack_ids.length; i_pack++)
		{
			// Pack ids must run 0, 1, 2 and so on with no gaps, so the loop index doubles as the
			// pack id.
			assertEquals(i_pack, pack_ids[i_pack]);
			PuzzlePack pack = database.loadPuzzlePack(i_pack, STYLES);
			// Starts at -1 so that a first order_in_pack of 0 or more passes the strictly-rising
			// check.
			int last_order = -1;
			for (LevelSpecification level : pack.getLevelSpecifications())
			{
				assertSame(pack, level.getPuzzlePack());
				// Each level must belong to this pack in the raw table and come after the previous
				// one, so a repeated or reversed order fails.
				Cursor cursor = raw.rawQuery("SELECT pack_id, order_in_pack FROM level WHERE _id = " + level.getId(), null);
				cursor.moveToFirst();
				assertEquals(i_pack, cursor.getInt(0));
				assertTrue(cursor.getInt(1) > last_order);
				last_order = cursor.getInt(1);
				cursor.close();
				num_pack_levels++;
			}
		}
		raw.close();
		// The first level of pack 0 must be the one Settings names as the first level.
		assertEquals(Settings.FIRST_LEVEL_ID, database.loadPuzzlePack(0, STYLES).getLevelIds()[0]);

		int num_marbles = 0;
		for (LevelElementSpecification element : database.loadLevelElements(Settings.FIRST_LEVEL_ID))
		{
			num_marbles += (element.getTypeId() == LevelElementSpecification.TYPE_ID_MARBLE) ? 1 : 0;
		}
		assertTrue(num_marbles > 0);

		// Levels summed over all packs must equal the total, so a level missing from every pack or
		// listed in two packs fails.
		assertEquals(num_pack_levels, database.getTotalNumberOfLevels());
		assertEquals(database.getLevelIDs().length, database.getTotalNumberOfLevels());
		// An id with no row gives null rather than an exception, even with a null second argument.
		assertNull(database.loadLevel(-5, null));
	}

	@Test
	public void keepsACopyOfItsVersionAndReplacesOneOfAnother()
	{
		// The data folder may not exist yet, and openOrCreateDatabase needs it.
		_file.getParentFile().mkdirs();
		SQLiteDatabase copy = SQLiteDatabase.openOrCreateDatabase(_file, null);
		// A one-row packs table, so a pack count of 1 can only come from this planted file.
		copy.execSQL("CREATE TABLE packs (_id INTEGER PRIMARY KEY, style_id INTEGER)");
		copy.execSQL("INSERT INTO packs VALUES (0, 0)");
		copy.setVersion(200);
		copy.close();
		LevelsDatabase database = new LevelsDatabase();
		// Kept: one pack, not the more than six of the bundled file.
		assertEquals(1, database.getPuzzlePackIDs().length);
		// Released before the file is reopened for writing.
		database.destroy();

		copy = SQLiteDatabase.openDatabase(_file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// With the version changed to 199, the next LevelsDatabase must replace the file, which
		// then shows the bundled packs again.
		copy.setVersion(199);
		copy.close();
		assertTrue(new LevelsDatabase().getPuzzlePackIDs().length > 6);
	}
}
