/*
 * Serves read-only level and puzzle-pack data from an SQLite file that ships as an asset and is
 * copied into the app's database directory. The constructor opens that file directly; if opening
 * fails or the file carries a different user version, the asset is copied over it and opened
 * again. Each query method first calls openDatabaseIfNeeded, so a null or closed handle is
 * reopened lazily. It then reads its cursor into arrays or specification objects. The
 * SQLiteOpenHelper base is used only to make the file exist; its schema callbacks do nothing.
 */
package com.syletra.plunk.Database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syletra.plunk.LevelSpecification.LevelElementSpecification;
import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.Utilities.Globals;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LevelsDatabase extends SQLiteOpenHelper
{
	/**
	 * The same name is used for the asset inside the APK and for the copied file in the database
	 * directory.
	 */
	private static final String DATABASE_FILE_NAME = "marble_puzzle.db";
	
	private static final String TABLE_NAME_PACKS = "packs";
	private static final String FIELD_NAME_PACKS_ID = "_id";
	private static final String FIELD_NAME_PACKS_STYLE_ID = "style_id";
	
	private static final String TABLE_NAME_LEVEL = "level";
	private static final String FIELD_NAME_LEVEL_ID = "_id";
	private static final String FIELD_NAME_LEVEL_PACK_ID = "pack_id";
	private static final String FIELD_NAME_LEVEL_ORDER_IN_PACK = "order_in_pack";
	private static final String FIELD_NAME_LEVEL_NAME = "name";
	private static final String FIELD_NAME_LEVEL_WIDTH = "width";
	private static final String FIELD_NAME_LEVEL_HEIGHT = "height";
	private static final String FIELD_NAME_LEVEL_DIFFICULTY = "difficulty";
	private static final String FIELD_NAME_LEVEL_SILVER_TIME = "silver_time";
	private static final String FIELD_NAME_LEVEL_GOLD_TIME = "gold_time";
	private static final String FIELD_NAME_LEVEL_AVAILABILITY = "availability";
	
	private static final String TABLE_NAME_LEVEL_ELEMENT = "level_element";
	private static final String FIELD_NAME_LEVEL_ELEMENT_LEVEL_ID = "level_id";
	private static final String FIELD_NAME_LEVEL_ELEMENT_TYPE_ID = "type_id";
	private static final String FIELD_NAME_LEVEL_ELEMENT_X = "x";
	private static final String FIELD_NAME_LEVEL_ELEMENT_Y = "y";
	private static final String FIELD_NAME_LEVEL_ELEMENT_ROTATION = "rotation";
	private static final String FIELD_NAME_LEVEL_ELEMENT_WIDTH = "width";
	
	
	// Size of the buffer when copying the database to its final form.
	private static final int BUFFER_LENGTH = 1024;
	
	/**
	 * Must equal the user version stored inside the bundled asset. attemptToOpenDatabase rejects
	 * any file whose version differs, and that includes the freshly copied one.
	 */
	private static final int DATABASE_VERSION = 200;
	
	/**
	 * Handle opened straight from the file path, separate from any handle the helper base class
	 * holds. All queries go through it.
	 */
	private SQLiteDatabase _sqlite_database = null;
	private final String DATABASE_PATH_AND_NAME;
	
	private static final int INVALID_NUMBER_OF_LEVELS = -1;
	/**
	 * Static, so the count is cached once per process and shared by every instance. -1 means it
	 * has not been computed yet.
	 */
	private static int _total_number_of_levels = INVALID_NUMBER_OF_LEVELS;
	
	//====================================================
	// Constructor
	//====================================================
	
	public LevelsDatabase()
	{
		super(Globals.getApplicationContext(), DATABASE_FILE_NAME, null, DATABASE_VERSION);
		DATABASE_PATH_AND_NAME = Globals.getApplicationContext().getDatabasePath(DATABASE_FILE_NAME).getPath();
		
		// Whether this open succeeds is not kept; openDatabaseIfNeeded retries before every query.
		open();
	}
	
	/**
	 * Closes both the helper and the direct handle. A later query still works, because
	 * openDatabaseIfNeeded sees the closed handle and reopens it.
	 */
	public synchronized void destroy()
	{
		// Close the database.
		if(_sqlite_database != null)
		{
			try
			{
				super.close();
				_sqlite_database.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	//====================================================
	// Method overrides
	//====================================================
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// do nothing
		return;
	}
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onDowngrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// does nothing
		// Since we don't support migrating forward nor backward, we just always use the database provided in the assets
		return;
	}
	
	
	//====================================================
	// Public methods
	//====================================================
	
	public synchronized LevelSpecification loadLevel(int level_id, PuzzlePack puzzle_pack)
	{
		LevelSpecification level_specification;
		
		// The cursor indices 0 to 6 below depend on this exact column order.
		String[] columns = new String[]
		{
			FIELD_NAME_LEVEL_NAME,
			FIELD_NAME_LEVEL_WIDTH,
			FIELD_NAME_LEVEL_HEIGHT,
			FIELD_NAME_LEVEL_DIFFICULTY,
			FIELD_NAME_LEVEL_SILVER_TIME,
			FIELD_NAME_LEVEL_GOLD_TIME,
			FIELD_NAME_LEVEL_AVAILABILITY,
		};
		String selection = FIELD_NAME_LEVEL_ID + " = ?";
		// For example, level_id 42 runs "_id = ?" with the argument "42".
		String[] selection_args = new String[] { Integer.toString(level_id) };
		String group_by = null;
		String order_by = null;
		String having = null;
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	TABLE_NAME_LEVEL,
				columns,
				selection,
				selection_args,
				group_by,
				having,
				order_by);
		
		// An unknown id yields null rather than an exception, so callers must check the result.
		if(cursor.getCount() == 0)
		{
			level_specification = null;
			Log.w("database", "Failed to load level id " + level_id + " from database: No level found with that id.");
		}
		else
		{
			cursor.moveToFirst();
			String name = cursor.getString(0);
			int width = cursor.getInt(1);
			int height = cursor.getInt(2);
			int difficulty = cursor.getInt(3);
			int silver_time = cursor.getInt(4);
			int gold_time = cursor.getInt(5);
			int availability = cursor.getInt(6);
			// The pack is passed through as given, not looked up; it can be null or a pack that
			// does not contain this level.
			level_specification = new LevelSpecification(puzzle_pack, level_id, name, width, height, difficulty, silver_time, gold_time, availability);
		}
		
		cursor.close();
		
		return level_specification;
	}
	
	public synchronized LevelElementSpecification[] loadLevelElements(int level_id)
	{
		String[] columns = new String[]
		{
			FIELD_NAME_LEVEL_ELEMENT_TYPE_ID,
			FIELD_NAME_LEVEL_ELEMENT_X,
			FIELD_NAME_LEVEL_ELEMENT_Y,
			FIELD_NAME_LEVEL_ELEMENT_ROTATION,
			FIELD_NAME_LEVEL_ELEMENT_WIDTH,
		};
		String selection = FIELD_NAME_LEVEL_ELEMENT_LEVEL_ID + " = ?";
		String[] selection_args = new String[] { Integer.toString(level_id) };
		String group_by = null;
		String order_by = null;
		// With no ORDER BY the element order is whatever SQLite returns.
		String having = null;
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	TABLE_NAME_LEVEL_ELEMENT,
				columns,
				selection,
				selection_args,
				group_by,
				having,
				order_by);
		
		int number_of_level_elements = cursor.getCount();
		// The array is sized from the row count, so a level with no elements gives an empty array.
		// In that case moveToFirst fails and isAfterLast ends the loop at once.
		LevelElementSpecification[] level_elements = new LevelElementSpecification[number_of_level_elements];
		
		int i_element = 0;
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			int type_id = cursor.getInt(0);
			int x = cursor.getInt(1);
			int y = cursor.getInt(2);
			int rotation = cursor.getInt(3);
			int width = cursor.getInt(4);
			
			level_elements[i_element++] = new LevelElementSpecification(type_id, x, y, rotation, width);
			
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return level_elements;
	}
	
	public synchronized int[] getPuzzlePackIDs()
	{
		String[] columns = new String[]
		{
			FIELD_NAME_PACKS_ID,
		};
		String selection = null;
		String[] selection_args = null;
		String group_by = null;
		// Pack ids come back ascending by _id.
		String order_by = FIELD_NAME_PACKS_ID;
		String having = null;
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	TABLE_NAME_PACKS,
				columns,
				selection,
				selection_args,
				group_by,
				having,
				order_by);
		
		int number_of_packs= cursor.getCount();
		int[] pack_ids = new int[number_of_packs];
		
		int i_pack = 0;
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			pack_ids[i_pack++] = cursor.getInt(0);
			
			cursor.moveToNext();
		}
		cursor.close();
		
		return pack_ids;
	}
	
	public synchronized int getTotalNumberOfLevels()
	{
		// The first call runs a full id query; later calls return the cached length even if the
		// file has been replaced since.
		if(_total_number_of_levels == INVALID_NUMBER_OF_LEVELS)
		{
			int[] level_ids = getLevelIDs();
			_total_number_of_levels = level_ids.length;
		}
		return _total_number_of_levels;
	}
	
	public synchronized int[] getLevelIDs()
	{
		String[] columns = new String[]
		{
			FIELD_NAME_LEVEL_ID,
		};
		String selection = null;
		String[] selection_args = null;
		String group_by = null;
		// Level ids come back ascending by _id, including test levels that have no pack.
		String order_by = FIELD_NAME_LEVEL_ID;
		String having = null;
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	TABLE_NAME_LEVEL,
				columns,
				selection,
				selection_args,
				group_by,
				having,
				order_by);
		
		int number_of_levels= cursor.getCount();
		int[] level_ids = new int[number_of_levels];
		
		int i_level = 0;
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			level_ids[i_level++] = cursor.getInt(0);
			
			cursor.moveToNext();
		}
		cursor.close();
		
		return level_ids;
	}
	
	public synchronized PuzzlePack loadPuzzlePack(int pack_id, PuzzlePackStyle[] styles)
	{
		String[] columns = new String[] { FIELD_NAME_PACKS_STYLE_ID };
		String selection = FIELD_NAME_PACKS_ID + " = ?";
		String[] selection_args = new String[] { Integer.toString(pack_id) };
		String group_by = null;
		String order_by = null;
		String having = null;
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	TABLE_NAME_PACKS,
				columns,
				selection,
				selection_args,
				group_by,
				having,
				order_by);
		
		// A pack id must match exactly one row; a missing id trips this check.
		Assert.check(cursor.getCount() == 1);  // We were passed a valid pack id.
		
		cursor.moveToFirst();
		int style_id = cursor.getInt(0);
		Assert.check(style_id >= 0);
		// style_id indexes straight into styles. For example, a stored style_id of 3 needs at
		// least four styles.
		Assert.check(style_id < styles.length);  // The style_id provided from the database is not represented by a style, did we forget to update the game when we updated the database?
		PuzzlePackStyle style = styles[style_id];
		
		// This runs a second query while the first cursor is still open, which is allowed; the
		// cursor is closed after the pack is built.
		int[] level_ids = getPuzzlePackLevelIDs(pack_id);
		
		// The pack keeps a reference to this database along with its ordered level ids.
		PuzzlePack puzzle_pack = new PuzzlePack(this, pack_id, level_ids, style);
		
		cursor.close();
		
		return puzzle_pack;
	}
	
	public int chooseRandomTestLevelID()
	{
		String[] columns = new String[] { FIELD_NAME_LEVEL_ID };
		// Test levels are those whose pack_id is NULL; the empty argument array matches the
		// absence of "?" placeholders.
		String selection = LevelsDatabase.FIELD_NAME_LEVEL_PACK_ID + " IS NULL";
		String[] selection_args = new String[] { };
		String group_by = null;
		// RANDOM() with LIMIT 1 makes SQLite pick one qualifying row per call. The check below
		// requires at least one test level to exist.
		String order_by = "RANDOM()";
		String having = null;
		String limit = "1";
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	LevelsDatabase.TABLE_NAME_LEVEL,
												columns,
												selection,
												selection_args,
												group_by,
												having,
												order_by,
												limit);
		
		Assert.check(cursor.getCount() == 1);
		
		cursor.moveToFirst();
		int level_id = cursor.getInt(0);
		cursor.close();
		
		return level_id;
	}
	
	//====================================================
	// Helper methods
	//====================================================
	
	private synchronized boolean open()
	{
		// The direct open is tried first, so the asset is copied only when the existing file is
		// absent, unreadable or has the wrong version.
		boolean database_open_success = attemptToOpenDatabase();
		
		if(!database_open_success)
		{
			database_open_success = copyAndOpenDatabaseFromAssets();
		}
		
		return database_open_success;
	}

	private boolean copyAndOpenDatabaseFromAssets()
	{
		copyDatabaseFileFromAssets();
		return attemptToOpenDatabase();
	}
	
	private boolean attemptToOpenDatabase()
	{
		try
		{
			// CREATE_IF_NECESSARY lets a missing file open as an empty database with version 0.
			// That fails the version check below and leads to the copy.
			_sqlite_database = SQLiteDatabase.openDatabase(DATABASE_PATH_AND_NAME, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.CREATE_IF_NECESSARY);
			
			// On a version mismatch the handle is closed and nulled, so the method returns false.
			if(_sqlite_database.getVersion() != DATABASE_VERSION)
			{
				_sqlite_database.close();
				_sqlite_database = null;
			}
		}
		catch (SQLException e)
		{
			// nothing to do, database may not exist
			// or, an older version of the database exists and needs to be replaced
			// try / catch spares us from having to check if the database file exists and what version it is every time this is called
		}
		// A thrown SQLException also leaves the field null here when it starts out null, so
		// failure is reported the same way.
		return (_sqlite_database != null);
	}
	
	private void createDatabaseFile()
	{
		try
		{
			// Opening through the helper makes the database file (and its directory) exist before
			// the FileOutputStream below writes to that path.
			SQLiteDatabase database = this.getReadableDatabase();
			// Both the helper and the returned handle are closed so that nothing holds the file
			// while it is overwritten.
			this.close();
			database.close();
		}
		catch (SQLiteException e)
		{
			Log.e("database", "Caught SQLiteException when creating an empty database.");
		}
		catch (IllegalStateException e)
		{
			Log.e("database", "Caught an IllegalStateException when creating an empty database.");
		}
	}

	private InputStream openDatabaseInputStream()
	{
		InputStream input_stream = null;
		try
		{
			// Open the input stream for reading the bundled database.
			input_stream = Globals.getApplicationContext().getAssets().open(DATABASE_FILE_NAME);
		}
		catch ( IOException e )
		{
			Log.e("database", "Unable to open the levels database asset file!");
			// On failure this returns null after the assertion, and the copy step would then
			// receive a null stream.
			Assert.check( false );
		}
		return input_stream;
	}

	private OutputStream openDatabaseOutputStream()
	{
		OutputStream output_stream = null;
		try
		{
			// FileOutputStream truncates any existing file, so the asset fully replaces an
			// outdated database.
			output_stream = new FileOutputStream(DATABASE_PATH_AND_NAME);
		}
		catch (FileNotFoundException e)
		{
			Log.e("database", "Can't create database file in database directory.");
			Assert.check(false);
		}
		return output_stream;
	}

	private void copyInputStreamToOutputStream(InputStream input_stream, OutputStream output_stream)
	{
		// Copy the input stream to the output stream.
		byte[] buffer = new byte[BUFFER_LENGTH];
		try
		{
			while(true)
			{
				int bytes_read = input_stream.read(buffer);
				// read returns -1 at end of stream. For example, a 2500-byte asset is written as
				// 1024, 1024 and 452 bytes, then -1 stops the loop.
				if(bytes_read <= 0)
				{
					break;
				}
				else
				{
					output_stream.write(buffer, 0, bytes_read);
				}
			}
			// Flushing before closeOutputStream makes sure every byte is handed to the file before
			// attemptToOpenDatabase reads it.
			output_stream.flush();
		}
		catch ( IOException e )
		{
			Log.e("database", "Failure copying the levels database.");
			Assert.check(false);
		}
	}

	private void closeInputStream(InputStream input_stream)
	{
		try
		{
			input_stream.close();
		}
		catch (IOException e)
		{
			Log.e("database", "Can't close database input stream.");
		}
	}

	private void closeOutputStream(OutputStream output_stream)
	{
		try
		{
			output_stream.close();
		}
		catch (IOException e)
		{
			Log.e("database", "Can't close database output stream.");
		}
	}
	
	private void copyDatabaseFileFromAssets()
	{
		// The order matters: create the file, copy the asset over it, then close both streams.
		// Only after that does copyAndOpenDatabaseFromAssets reopen it.
		createDatabaseFile();

		InputStream input_stream = openDatabaseInputStream();
		OutputStream output_stream = openDatabaseOutputStream();
		copyInputStreamToOutputStream(input_stream, output_stream);
		closeInputStream(input_stream);
		closeOutputStream(output_stream);
	}
	
	private synchronized int[] getPuzzlePackLevelIDs(int pack_id)
	{
		String[] columns = new String[]
		{
			FIELD_NAME_LEVEL_ID,
		};
		String selection = LevelsDatabase.FIELD_NAME_LEVEL_PACK_ID + " = ?";
		String[] selection_args = new String[] { Integer.toString(pack_id) };
		String group_by = null;
		// Levels are ordered by their position within the pack, not by id. This order becomes the
		// pack's level sequence.
		String order_by = FIELD_NAME_LEVEL_ORDER_IN_PACK;
		String having = null;
		
		openDatabaseIfNeeded();
		Cursor cursor = _sqlite_database.query(	TABLE_NAME_LEVEL,
				columns,
				selection,
				selection_args,
				group_by,
				having,
				order_by);
		
		int number_of_levels= cursor.getCount();
		int[] level_ids = new int[number_of_levels];
		
		int i_level = 0;
		
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			int level_id = cursor.getInt(0);
			
			level_ids[i_level++] = level_id;
			
			cursor.moveToNext();
		}
		cursor.close();
		
		return level_ids;
	}
	
	private void openDatabaseIfNeeded()
	{
		if(_sqlite_database == null)
		{
			open();
		}
		else if(!_sqlite_database.isOpen())
		{
			open();
		}
		// If both the direct open and the asset copy fail, these checks fire before any query uses
		// the handle.
		Assert.check(_sqlite_database != null);
		Assert.check(_sqlite_database.isOpen());
	}

}
