/*
 * Stores per-level results and a single-row player state in an SQLite database, and keeps
 * in-memory copies of the level results so they can be read quickly. Building the object opens the
 * database, which makes SQLiteOpenHelper run onCreate or onUpgrade, and then fills the award,
 * best-time and unlock caches from the level_results table. Level getters read only those caches,
 * while level setters write the cache first and then the table. Player-state values skip the
 * caches and are read and written directly in player_state, whose updates have no WHERE clause and
 * so expect exactly one row. Database access holds both the instance monitor and the static
 * data_lock, and each setter ends by asking BackupManager to schedule a backup.
 */
package com.syletra.plunk.Database;

import android.annotation.TargetApi;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.Social.Achievements.AchievementID;
import com.syletra.plunk.Utilities.Assert;
import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Settings;

import java.util.Random;

/**
 * Extends SQLiteOpenHelper, so opening the file runs onCreate for a new database or onUpgrade when
 * the stored version is lower than DATABASE_VERSION.
 */
public class PlayerRecordsDatabase extends SQLiteOpenHelper {

    // Database information.
    public final static String DATABASE_FILE_NAME = "player_records.db";
    /**
     * Raising this number makes the helper call onUpgrade with the old stored version. A schema
     * change therefore needs a matching "old_version < N && new_version >= N" block there and the
     * same column in createPlayerStateTable, because a fresh install runs onCreate and never
     * onUpgrade.
     */
    private final static int DATABASE_VERSION = 200;

    // Level Results table information.
    private final static String TABLE_NAME_LEVEL_RESULTS = "level_results";
    /**
     * Column names for level_results, which has one row per level id; level_id is its INTEGER
     * PRIMARY KEY, so a second insert for the same level cannot create a duplicate row.
     */
    private final static String FIELD_NAME_LEVEL_RESULTS_UNLOCKED = "unlocked";
    private final static String FIELD_NAME_LEVEL_RESULTS_LEVEL_ID = "level_id";
    private final static String FIELD_NAME_LEVEL_RESULTS_BEST_TIME = "best_time";
    private final static String FIELD_NAME_LEVEL_RESULTS_AWARD_ID = "award_id";

    // Player State table information.
    private final static String TABLE_NAME_PLAYER_STATE = "player_state";
    /**
     * The player_state primary key; setDefaultPlayerState leaves it out of the row it inserts, so
     * SQLite assigns the value itself.
     */
    private final static String FIELD_NAME_PLAYER_STATE_ID = "id";
    private final static String FIELD_NAME_PLAYER_STATE_LAST_STARTED_LEVEL_ID = "last_level_started_level_id";
    private final static String FIELD_NAME_PLAYER_STATE_NUM_KEYS = "num_keys";
    private final static String FIELD_NAME_PLAYER_STATE_UPGRADED = "upgraded_to_full";
    /**
     * Written once with a random long when the database is created; no shown method ever updates
     * it.
     */
    private final static String FIELD_NAME_PLAYER_STATE_DBSEED = "dbseed";
    private final static String FIELD_NAME_PLAYER_STATE_RATING_INVITED = "rating_invited";
    private final static String FIELD_NAME_PLAYER_STATE_RATING_ACCEPTED = "rating_accepted";
    private static final String FIELD_NAME_PLAYER_STATE_RATING_AWARDED = "rating_awarded";
    private static final String FIELD_NAME_PLAYER_STATE_SHARED = "shared";
    /**
     * Each achievement column is a 0/1 flag that fieldNameFromAchievementId maps from an
     * AchievementID value.
     */
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_2_MARBLE_LEVEL = "completed_2_marble_level";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_5_MARBLE_LEVEL = "completed_5_marble_level";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_TOOK_SHORTCUT = "took_shortcut";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_RATED_GAME = "rated_game";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_USED_KEY_TO_UNLOCK_LEVEL = "used_key_to_unlock_level";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_ONE_HOLE = "jumped_over_one_hole";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_TWO_HOLES = "jumped_over_two_holes";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_CELL_BLOCK_ONE = "completed_cell_block_one";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS_ONE_PACK = "earned_all_silver_plus_one_pack";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD_ONE_PACK = "earned_all_gold_one_pack";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_12_LEVELS = "completed_12_levels";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_24_LEVELS = "completed_24_levels";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_50_LEVELS = "completed_50_levels";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_100_LEVELS = "completed_100_levels";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_ALL_LEVELS = "completed_all_levels";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS = "earned_all_silver_plus";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_12_GOLD = "earned_12_gold";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_24_GOLD = "earned_24_gold";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_50_GOLD = "earned_50_gold";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_100_GOLD = "earned_100_gold";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD = "earned_all_gold";
    private static final String FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_UPSIDE_DOWN = "upside_down";

    // SQLite database objects.
    private SQLiteDatabase _sqlite_database = null;

    // Cached best times, awards and unlock states.
    private SparseIntArray _level_award_id_cache = null;
    /**
     * Uses boxed Long values, so get returns null for a level with no row, and getBestTime turns
     * that null into -1.
     */
    private SparseArray<Long> _best_time_cache = null;
    /**
     * Filled from the integer unlocked column, where any nonzero value becomes true.
     */
    private SparseBooleanArray _unlocked_cache = null;

    // Creation and backup state.
    private boolean _is_newly_created = false;
    /**
     * Stays null when BackupManager cannot be loaded, and backup() then does nothing.
     */
    private BackupManager _backup_manager = null;

    // Lock guarding all reads and writes of the database.
    public final static Object data_lock = new Object();
    
    /**
     * Passes a null cursor factory and DATABASE_VERSION to the helper. It then opens the database
     * and loads the caches right away, so any getter can be called as soon as the constructor
     * returns.
     */
    public PlayerRecordsDatabase() {
        super(Globals.getApplicationContext(), DATABASE_FILE_NAME, null, DATABASE_VERSION);
        initialize();
    }
    
    /**
     * Closes the helper and then the handle it returned. Errors are printed and not rethrown.
     * Later database calls reopen through openDatabaseIfNeeded, but the caches keep their
     * contents.
     */
    public synchronized void close() {
        if (_sqlite_database != null) {
            try {
                super.close();
                _sqlite_database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs inside getWritableDatabase during the constructor's open(). Both tables must exist
     * before the first-level row and the default player-state row are inserted into them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (data_lock) {
            createLevelResultsTable(db);
            createPlayerStateTable(db);
            unlockFirstLevel(db);
            setDefaultPlayerState(db);
        }

        // Set after the lock is released; isNewlyCreated reports it for the life of this instance.
        _is_newly_created = true;
    }

    /**
     * The version checks are cumulative, so an upgrade from 10 to 200 runs all three blocks in
     * order, while an upgrade from 150 to 200 runs only the achievements block. Each block changes
     * the database handle passed in by the helper, because this object's own handle is not
     * assigned until getWritableDatabase returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {
        
        // Only modify the database within a synchronized block.
        synchronized (data_lock) {
        
            // Version 12: rating invited, accepted and awarded columns.
            if (old_version < 12 && new_version >= 12) {
                // Each column is added by its own ALTER TABLE, and each helper discards its own
                // SQLiteException, so one failing column does not stop the others from being
                // added.
                addPlayerStateRatingInvited(db);
                addPlayerStateRatingAccepted(db);
                addPlayerStateRatingAwarded(db);
            }
            
            // Version 150: grandfathered full upgrade plus keys, and shared column.
            if (old_version < 150 && new_version >= 150) {
                // Must run before any later block because it reads and updates num_keys in the
                // existing single player row.
                grandfatherUpgrades(db);
                addPlayerStateShared(db);
            }

            // Version 200: achievements.
            if (old_version < 200 && new_version >= 200) {
                addPlayerStateAchievements(db);
            }
        }
    }

    /**
     * Left empty so a database file with a higher version than DATABASE_VERSION opens as it is,
     * without the helper's default downgrade failure.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * The cache is updated before the row is written, so readers see the new time at once. If the
     * level has no row yet, updateOrInitializeAndUpdate inserts one and retries the update.
     */
    public synchronized void setBestTime(int level_id, long best_time) {    
        String[] where_args = {
                Integer.toString(level_id)
        };
        
        ContentValues row_values = new ContentValues(1);
        row_values.put(FIELD_NAME_LEVEL_RESULTS_BEST_TIME, best_time);
        
        _best_time_cache.put(level_id, best_time);
        updateOrInitializeAndUpdate(level_id, TABLE_NAME_LEVEL_RESULTS, row_values, FIELD_NAME_LEVEL_RESULTS_LEVEL_ID + " = ?", where_args);

        backup();
    }
        
    /**
     * Same write path as setBestTime. getNumLevelsCompleted and getNumGoldAwards count from this
     * cache, so a new award affects both counts right away.
     */
    public synchronized void setAward(int level_id, int award_id) {
        
        String[] where_args = {
                Integer.toString(level_id)
        };
        
        ContentValues row_values = new ContentValues(1);
        row_values.put(FIELD_NAME_LEVEL_RESULTS_AWARD_ID, award_id);
        
        _level_award_id_cache.put(level_id, award_id);
        updateOrInitializeAndUpdate(level_id, TABLE_NAME_LEVEL_RESULTS, row_values, FIELD_NAME_LEVEL_RESULTS_LEVEL_ID + " = ?", where_args);

        backup();
    }

    /**
     * Stored as the strings "1" or "0"; INTEGER column affinity lets initializeUnlockedCache read
     * them back with getInt.
     */
    public synchronized void setUnlocked(int level_id, boolean unlocked_state) {
        
        String[] where_args = {
                Integer.toString(level_id)
        };
        
        ContentValues row_values = new ContentValues(1);
        row_values.put(FIELD_NAME_LEVEL_RESULTS_UNLOCKED, unlocked_state ? "1" : "0");
        
        _unlocked_cache.put(level_id, unlocked_state);
        updateOrInitializeAndUpdate(level_id, TABLE_NAME_LEVEL_RESULTS, row_values, FIELD_NAME_LEVEL_RESULTS_LEVEL_ID + " = ?", where_args);
        
        backup();
    }
    
    /**
     * Returns -1 for a level with no cached time, which matches the best_time column default for
     * rows that exist but have never been given a time.
     */
    public synchronized long getBestTime(int level_id) {
        Long best_time_object = _best_time_cache.get(level_id);
        return (best_time_object == null) ? -1 : best_time_object;
    }
    
    /**
     * Returns 0 for a level with no cached award, the same value as the award_id column default.
     */
    public synchronized int getAward(int level_id) {
        Integer award_object = _level_award_id_cache.get(level_id);
        return (award_object == null) ? 0 : award_object;
    }
    
    /**
     * Returns false for a level with no row, so only levels that have been written as unlocked,
     * such as the first level seeded by onCreate, report true.
     */
    public synchronized boolean getUnlocked(int level_id) {
        Boolean unlocked_object = _unlocked_cache.get(level_id);
        return (unlocked_object == null) ? false : unlocked_object;
    }

    /**
     * The update has no WHERE clause and so changes every player_state row. The assertion checks
     * that exactly one row exists.
     */
    public synchronized void setLastLevelStarted(int level_id) {
        ContentValues row_values = new ContentValues(1);
        row_values.put(FIELD_NAME_PLAYER_STATE_LAST_STARTED_LEVEL_ID, Integer.toString(level_id));

        boolean updated_one_row = false;
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            int num_rows_affected = _sqlite_database.update(TABLE_NAME_PLAYER_STATE, row_values, null, null);
            updated_one_row = (num_rows_affected == 1);
        }
        Assert.check(updated_one_row);

        backup();
    }

    /**
     * Limited to one row. If the table is empty, it falls back to Settings.FIRST_LEVEL_ID and does
     * not fail, unlike the other player-state getters.
     */
    public synchronized int getLastLevelStarted() {
        int last_level_started;
        String[] columns = {FIELD_NAME_PLAYER_STATE_LAST_STARTED_LEVEL_ID};
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            Cursor cursor = _sqlite_database.query(TABLE_NAME_PLAYER_STATE, columns, null, null, null, null, null, "1");
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                last_level_started = cursor.getInt(0);
            } else {
                last_level_started = Settings.FIRST_LEVEL_ID;
            }
            cursor.close();
        }
        return last_level_started;
    }

    /**
     * Asserts that the player row exists before reading from it.
     */
    public synchronized int getNumKeys() {
        int num_keys;
        String[] columns = {FIELD_NAME_PLAYER_STATE_NUM_KEYS};
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            Cursor cursor = _sqlite_database.query(TABLE_NAME_PLAYER_STATE, columns, null, null, null, null, null, "1");
            cursor.moveToFirst();
            Assert.check(!cursor.isAfterLast());
            num_keys = cursor.getInt(0);
            cursor.close();
        }
        return num_keys;
    }
    
    /**
     * The old count is read before the update so the billing object gets the difference. For
     * example, going from 3 keys to 5 sends +2, and going from 5 to 3 sends -2.
     */
    public synchronized void setNumKeys(int num_keys) {
        int previous_num_keys = getNumKeys();
        
        ContentValues row_values = new ContentValues(1);
        row_values.put(FIELD_NAME_PLAYER_STATE_NUM_KEYS, Integer.toString(num_keys));
        
        boolean updated_one_row = false;
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            int num_rows_affected = _sqlite_database.update(TABLE_NAME_PLAYER_STATE, row_values, null, null);
            updated_one_row = (num_rows_affected == 1);
        }
        Assert.check(updated_one_row);
        
        // Notify the billing system of the change in key count.
        if (Globals.isInitialized()) {
            Globals.getBilling().onKeyCountChange(num_keys - previous_num_keys);
        }
        
        backup();
    }
    
    /**
     * The billing object is told only when the flag becomes true; clearing it only updates the
     * column.
     */
    public synchronized void setUpgradedToFull(boolean upgraded_to_full) {
        setBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_UPGRADED, upgraded_to_full);
        
        // Notify the billing system of the upgrade.
        if (upgraded_to_full && Globals.isInitialized()) {
            Globals.getBilling().onUpgradedToFull();
        }
        
        backup();
    }

    /**
     * When the release target is unlocked, the method returns true without reading the column, so
     * the stored flag has no effect on such builds.
     */
    public synchronized boolean getUpgradedToFull() {
        
        // Unlocked release targets always have the full package.
        boolean upgraded_to_full;
        if (Globals.getReleaseTarget().unlocked) {
            upgraded_to_full = true;
        } else {
            upgraded_to_full = getBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_UPGRADED);
        }  
        return upgraded_to_full;
    }
    
    /**
     * This setter and the rating/shared getters below share setBooleanField and getBooleanField,
     * which store 1 or 0 in the single player row.
     */
    public synchronized void setRatingInvited(boolean rating_invited) {
    	setBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_RATING_INVITED, rating_invited);
        backup();
    }

    public synchronized boolean getRatingInvited() {
        boolean rating_invited = getBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_RATING_INVITED);
        return rating_invited;
    }
    
    public synchronized void setRatingAccepted(boolean rating_accepted) {
        setBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_RATING_ACCEPTED, rating_accepted);
        backup();
    }

    public synchronized boolean getRatingAccepted() {
        boolean rating_accepted = getBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_RATING_ACCEPTED);
        return rating_accepted;
    }
        
    public synchronized void setShared(boolean shared) {
        setBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_SHARED, shared);
        backup();
    }

    public synchronized boolean getShared() {
        boolean shared = getBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_SHARED);
        return shared;
    }

    public synchronized void setRatingAwarded(boolean rating_awarded) {
        setBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_RATING_AWARDED, rating_awarded);
        backup();
    }

    public synchronized boolean getRatingAwarded() {
        boolean rating_awarded = getBooleanField(TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_RATING_AWARDED);
        return rating_awarded;
    }

    /**
     * The achievement enum chooses the column through fieldNameFromAchievementId, and the value is
     * then written like any other player-state flag.
     */
    public synchronized void setAchievementAwarded(AchievementID achievement_id, boolean achievement_awarded) {
        String field_name = fieldNameFromAchievementId(achievement_id);
        setBooleanField(TABLE_NAME_PLAYER_STATE, field_name, achievement_awarded);
        backup();
    }

    public synchronized boolean getAchievementAwarded(AchievementID achievement_id) {
        String field_name = fieldNameFromAchievementId(achievement_id);
        boolean achievement_awarded = getBooleanField(TABLE_NAME_PLAYER_STATE, field_name);
        return achievement_awarded;
    }

    /**
     * The value is read with getLong because the column is BIGINT and setDefaultPlayerState stores
     * a full random long.
     */
    public synchronized long getDBSeed() {
        long db_seed;
        String[] columns = {FIELD_NAME_PLAYER_STATE_DBSEED};
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            Cursor cursor = _sqlite_database.query(TABLE_NAME_PLAYER_STATE, columns, null, null, null, null, null, "1");
            cursor.moveToFirst();
            Assert.check(!cursor.isAfterLast());
            db_seed = cursor.getLong(0);
            cursor.close();
        }
        return db_seed;
    }

    /**
     * Walks every cached level and counts bronze, silver and gold awards. For example, cached
     * awards of gold, none and bronze give 2. Levels with no row are not in the cache and add
     * nothing.
     */
    public synchronized int getNumLevelsCompleted() {
        int num_levels_completed = 0;
        for (int i_level = 0; i_level < _level_award_id_cache.size(); ++i_level) {
            int award_id = _level_award_id_cache.valueAt(i_level);
            switch (award_id) {
                case LevelSpecification.AWARD_TYPE_BRONZE:
                case LevelSpecification.AWARD_TYPE_SILVER:
                case LevelSpecification.AWARD_TYPE_GOLD:
                    num_levels_completed += 1;
                break;
            }
        }
        return num_levels_completed;
    }


    /**
     * Counts only gold entries. For the example above (gold, none, bronze) it returns 1.
     */
    public synchronized int getNumGoldAwards() {
        int num_gold_awards = 0;
        for (int i_level = 0; i_level < _level_award_id_cache.size(); ++i_level) {
            int award_id = _level_award_id_cache.valueAt(i_level);
            switch (award_id) {
                case LevelSpecification.AWARD_TYPE_GOLD:
                    num_gold_awards += 1;
                break;
            }
        }
        return num_gold_awards;
    }
    
    /**
     * True only when this instance's own open() created the file; a database that already existed,
     * or one that was upgraded, leaves it false.
     */
    public boolean isNewlyCreated() {
        return _is_newly_created;
    }

    /**
     * Reading and writing happen inside this synchronized method, so other instance-synchronized
     * calls cannot change the count in between. For example, 2 keys plus 3 stores 5, and the
     * billing object sees +3.
     */
    public synchronized void addKeys(int num_keys_to_add) {
        int old_num_keys = getNumKeys();
        int new_num_keys = old_num_keys + num_keys_to_add;
        setNumKeys(new_num_keys);
    }

    /**
     * The backup manager is created first, because onUpgrade can call backup() while open() runs.
     * The caches are loaded after open() so they see any rows that onCreate or onUpgrade inserted.
     */
    private void initialize() {
        initializeBackupManager();    
        synchronized (data_lock) {
            open();
            initializeAwardIdCache();
            initializeBestTimeCache();
            initializeUnlockedCache();
        }
    }
    
    /**
     * Reads every level_results row and maps level_id to award_id. An empty table leaves the cache
     * empty, because moveToFirst on no rows leaves the cursor after the last row.
     */
    private void initializeAwardIdCache() {
        String[] columns = {
            FIELD_NAME_LEVEL_RESULTS_LEVEL_ID,
            FIELD_NAME_LEVEL_RESULTS_AWARD_ID
        };
        openDatabaseIfNeeded();
        Cursor cursor = _sqlite_database.query(TABLE_NAME_LEVEL_RESULTS, columns, null, null, null, null, null);
        
        _level_award_id_cache = new SparseIntArray();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int level_id = cursor.getInt(0);
            int award_id = cursor.getInt(1);
            _level_award_id_cache.put(level_id, award_id);
            cursor.moveToNext();
        }
        cursor.close();
    }
    
    /**
     * Same full-table scan as the award cache, using the best_time column. Rows that were created
     * without a time carry the column default of -1.
     */
    private void initializeBestTimeCache() {
        String[] columns = {
            FIELD_NAME_LEVEL_RESULTS_LEVEL_ID,
            FIELD_NAME_LEVEL_RESULTS_BEST_TIME
        };
        openDatabaseIfNeeded();
        Cursor cursor = _sqlite_database.query(TABLE_NAME_LEVEL_RESULTS, columns, null, null, null, null, null);
            
        _best_time_cache = new SparseArray<Long>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int level_id = cursor.getInt(0);
            long best_time = cursor.getLong(1);
            _best_time_cache.put(level_id, best_time);
            cursor.moveToNext();
        }
        cursor.close();   
    }
    
    /**
     * Any nonzero stored value means unlocked, whether it was written as the integer 1 or as the
     * string "1".
     */
    private void initializeUnlockedCache() {
        String[] columns = {
            FIELD_NAME_LEVEL_RESULTS_LEVEL_ID,
            FIELD_NAME_LEVEL_RESULTS_UNLOCKED
        };
        openDatabaseIfNeeded();
        Cursor cursor = _sqlite_database.query(TABLE_NAME_LEVEL_RESULTS, columns, null, null, null, null, null);
            
        _unlocked_cache = new SparseBooleanArray();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int level_id = cursor.getInt(0);
            int unlocked_int = cursor.getInt(1);
            boolean is_unlocked = (unlocked_int != 0) ? true : false;
            _unlocked_cache.put(level_id, is_unlocked);
            cursor.moveToNext();
        }
        cursor.close();   
    }
    
    /**
     * If BackupManager is missing from the platform, loading it throws NoClassDefFoundError. That
     * is caught here, and backups are simply turned off.
     */
    @TargetApi(8)
    private void initializeBackupManager() {
        try {
            _backup_manager = new BackupManager(Globals.getApplicationContext());
        } catch (NoClassDefFoundError e) {
            Log.w("backup", "Backup/Restore not supported.");
        }
    }
    
    /**
     * Used by the three level setters. The first update changes nothing when the level has no row.
     * A default row is then inserted, which takes the column defaults, and the update is run
     * again, where it must change exactly one row.
     */
    private void updateOrInitializeAndUpdate(int level_id, String table, ContentValues row_values, String where_clause, String[] where_args) {
        
        synchronized (data_lock) {
        
            openDatabaseIfNeeded();
            int num_rows_affected = _sqlite_database.update(table, row_values, where_clause, where_args);
            
            // If no rows were affected, the query was unsuccessful because we are accessing a level record that has not
            // yet been created.  In that case, we create the record and try the update again.
            if (num_rows_affected == 0) {
                initializeEmptyRecordForLevel(level_id);
                boolean updated_one_row = (_sqlite_database.update(table, row_values, where_clause, where_args) == 1);
                Assert.check(updated_one_row);
            }
        }
    }

    
    /**
     * Exceptions are only logged, so _sqlite_database can stay null; openDatabaseIfNeeded's
     * assertions are what catch that later.
     */
    private void open() {
        try {
            _sqlite_database = getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e("database", "Caught SQLiteException when creating an empty database.");
            e.printStackTrace();
        }
    }
    
    /**
     * CREATE TABLE IF NOT EXISTS lets this run on a file that already holds the table without
     * failing.
     */
    private void createLevelResultsTable(SQLiteDatabase db) {
        try {
            /*
             * Store the following for each level:
             * 
             * level_id: ID of the level (as a key).
             * best_time: the best time taken to solve the level.
             * award_id: 0 = no award, 1 to 3 = award earned, 3 = gold award.
             * unlocked: 0 = not unlocked, 1 = unlocked.
             */
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                       TABLE_NAME_LEVEL_RESULTS + " (" +
                       FIELD_NAME_LEVEL_RESULTS_LEVEL_ID + " INTEGER PRIMARY KEY, " +
                       FIELD_NAME_LEVEL_RESULTS_BEST_TIME + " INTEGER DEFAULT -1, " +
                       FIELD_NAME_LEVEL_RESULTS_AWARD_ID + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_LEVEL_RESULTS_UNLOCKED + " INTEGER DEFAULT 0" +
                       ")");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * This column list must match the columns the onUpgrade steps add, so that new and upgraded
     * databases end up with the same schema.
     */
    private void createPlayerStateTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                       TABLE_NAME_PLAYER_STATE + " (" +
                       FIELD_NAME_PLAYER_STATE_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                       FIELD_NAME_PLAYER_STATE_LAST_STARTED_LEVEL_ID + " INTEGER, " +
                       FIELD_NAME_PLAYER_STATE_NUM_KEYS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_UPGRADED + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_DBSEED + " BIGINT, " +
                       FIELD_NAME_PLAYER_STATE_RATING_INVITED + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_RATING_ACCEPTED + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_RATING_AWARDED + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_SHARED + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_2_MARBLE_LEVEL + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_5_MARBLE_LEVEL+ " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_TOOK_SHORTCUT + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_RATED_GAME + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_USED_KEY_TO_UNLOCK_LEVEL + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_ONE_HOLE + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_TWO_HOLES + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_CELL_BLOCK_ONE + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS_ONE_PACK + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD_ONE_PACK + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_12_LEVELS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_24_LEVELS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_50_LEVELS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_100_LEVELS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_ALL_LEVELS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_12_GOLD + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_24_GOLD + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_50_GOLD + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_100_GOLD + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD + " INTEGER DEFAULT 0, " +
                       FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_UPSIDE_DOWN + " INTEGER DEFAULT 0" +
                       ")");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * replace, not insert, so an existing row for the first level is overwritten and the primary
     * key still allows only one such row.
     */
    private void unlockFirstLevel(SQLiteDatabase db) {
        ContentValues row_values = new ContentValues(2);
        row_values.put(FIELD_NAME_LEVEL_RESULTS_LEVEL_ID, Settings.FIRST_LEVEL_ID);
        row_values.put(FIELD_NAME_LEVEL_RESULTS_UNLOCKED, 1);
        db.replace(TABLE_NAME_LEVEL_RESULTS, null, row_values);
    }
    
    /**
     * Inserts the single player_state row that every unfiltered update and single-row query in
     * this class depends on. Columns left out of the row take their defaults, which is 0 for the
     * rating, shared and achievement flags.
     */
    private void setDefaultPlayerState(SQLiteDatabase db) {
        Random random = new Random();
        ContentValues row_values = new ContentValues(4);
        row_values.put(FIELD_NAME_PLAYER_STATE_LAST_STARTED_LEVEL_ID, Settings.FIRST_LEVEL_ID);
        row_values.put(FIELD_NAME_PLAYER_STATE_NUM_KEYS, Settings.INITIAL_NUM_KEYS);
        row_values.put(FIELD_NAME_PLAYER_STATE_UPGRADED, 0);
        // The seed is random once per install and never rewritten, so getDBSeed returns the same
        // value for the life of the database file.
        row_values.put(FIELD_NAME_PLAYER_STATE_DBSEED, random.nextLong());
        db.replace(TABLE_NAME_PLAYER_STATE, null, row_values);
    }
    
    /**
     * Reopens after close() or if the first open failed, then asserts that the handle is open
     * before any caller uses it.
     */
    private void openDatabaseIfNeeded() {
        if (_sqlite_database == null) {
            open();
        } else if (!_sqlite_database.isOpen()) {
            open();
        }
        Assert.check(_sqlite_database != null);
        Assert.check(_sqlite_database.isOpen());
    }
    
    /**
     * Only the level id is given, so best_time is -1, award_id is 0 and unlocked is 0 until the
     * retried update in updateOrInitializeAndUpdate sets one of them.
     */
    private void initializeEmptyRecordForLevel(int level_id) {
        ContentValues row_values = new ContentValues(1);
        row_values.put(FIELD_NAME_LEVEL_RESULTS_LEVEL_ID, level_id);
        openDatabaseIfNeeded();
        _sqlite_database.insert(TABLE_NAME_LEVEL_RESULTS, null, row_values);
    }

    /**
     * An SQLiteException, such as one raised when the column already exists, is discarded, so the
     * upgrade goes on without it.
     */
    private void addPlayerStateRatingInvited(SQLiteDatabase db) {
        Log.d("database", "Adding column to player state table: " + FIELD_NAME_PLAYER_STATE_RATING_INVITED);
        try {
            db.execSQL("ALTER TABLE " + TABLE_NAME_PLAYER_STATE + " ADD COLUMN " + FIELD_NAME_PLAYER_STATE_RATING_INVITED + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {}
    }

    private void addPlayerStateRatingAccepted(SQLiteDatabase db) {
        Log.d("database", "Adding column to player state table: " + FIELD_NAME_PLAYER_STATE_RATING_ACCEPTED);
        try {
            db.execSQL("ALTER TABLE " + TABLE_NAME_PLAYER_STATE + " ADD COLUMN " + FIELD_NAME_PLAYER_STATE_RATING_ACCEPTED + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {}
    }

    private void addPlayerStateRatingAwarded(SQLiteDatabase db) {
        Log.d("database", "Adding column to player state table: " + FIELD_NAME_PLAYER_STATE_RATING_AWARDED);
        try {
            db.execSQL("ALTER TABLE " + TABLE_NAME_PLAYER_STATE + " ADD COLUMN " + FIELD_NAME_PLAYER_STATE_RATING_AWARDED + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {}
    }

    private void addPlayerStateShared(SQLiteDatabase db) {
        Log.d("database", "Adding column to player state table: " + FIELD_NAME_PLAYER_STATE_SHARED);
        try {
            db.execSQL("ALTER TABLE " + TABLE_NAME_PLAYER_STATE + " ADD COLUMN " + FIELD_NAME_PLAYER_STATE_SHARED + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {}
    }

    /**
     * Adds every achievement column with default 0, so players who upgrade start with no
     * achievements awarded.
     */
    private void addPlayerStateAchievements(SQLiteDatabase db) {
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_2_MARBLE_LEVEL);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_5_MARBLE_LEVEL);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_TOOK_SHORTCUT);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_RATED_GAME);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_USED_KEY_TO_UNLOCK_LEVEL);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_ONE_HOLE);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_TWO_HOLES);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_CELL_BLOCK_ONE);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS_ONE_PACK);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD_ONE_PACK);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_12_LEVELS);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_24_LEVELS);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_50_LEVELS);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_100_LEVELS);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_ALL_LEVELS);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_12_GOLD);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_24_GOLD);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_50_GOLD);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_100_GOLD);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD);
        addBooleanColumnToTable(db, TABLE_NAME_PLAYER_STATE, FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_UPSIDE_DOWN);
    }

    /**
     * Uses the same INTEGER DEFAULT 0 definition that createPlayerStateTable uses for these flags.
     * Any SQLiteException is discarded so the remaining columns are still added.
     */
    private void addBooleanColumnToTable(SQLiteDatabase db, String table_name, String column_name) {
        final String QUERY_STRING = "ALTER TABLE " + table_name + " ADD COLUMN " + column_name + " INTEGER DEFAULT 0";
        Log.d("database", "Adding boolean column '" + column_name + "' to table '" + table_name + "'");
        try {
            db.execSQL(QUERY_STRING);
        } catch (SQLiteException e) {}
    }

    /**
     * Writes 1 or 0 to every player_state row and asserts that exactly one row changed.
     */
    private void setBooleanField(String table, String field, boolean value) {
        ContentValues row_values = new ContentValues(1);
        row_values.put(field, value ? 1 : 0);
        boolean updated_one_row = false;
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            int num_rows_affected = _sqlite_database.update(table, row_values, null, null);
            updated_one_row = (num_rows_affected == 1);
        }
        Assert.check(updated_one_row);
    }
    
    /**
     * Only a stored value of exactly 1 reads as true; 0, or any other integer, reads as false.
     */
    private boolean getBooleanField(String table, String field) {
        boolean is_set_sqlite;
        String[] columns = {field};
        synchronized (data_lock) {
            openDatabaseIfNeeded();
            Cursor cursor = _sqlite_database.query(table, columns, null, null, null, null, null, "1");
            cursor.moveToFirst();
            Assert.check(!cursor.isAfterLast());
            is_set_sqlite = (cursor.getInt(0) == 1);
            cursor.close();
        }
        return is_set_sqlite;
    }
    
    /**
     * dataChanged only tells the platform backup service that this app's data has changed. The
     * backup itself is done later by that service, not by this call.
     */
    private synchronized void backup() {
        if (_backup_manager != null) {
            _backup_manager.dataChanged();
        }
    }

    /**
     * Runs inside onUpgrade, so it works on the db passed in. For example, a player with 2 keys
     * ends with 7 keys and the upgraded flag set to 1. The billing object is not told of this key
     * change.
     */
    private void grandfatherUpgrades(SQLiteDatabase db) {
        
        // Grant the full upgrade and 5 new keys.
        int old_num_keys = getNumKeysFromOpenDatabase(db);
        int num_num_keys = old_num_keys + 5;
        
        ContentValues row_values = new ContentValues(2);
        row_values.put(FIELD_NAME_PLAYER_STATE_UPGRADED, 1);
        row_values.put(FIELD_NAME_PLAYER_STATE_NUM_KEYS, num_num_keys);
        
        boolean updated_one_row = false;
        synchronized (data_lock) {
            int num_rows_affected = db.update(TABLE_NAME_PLAYER_STATE, row_values, null, null);
            updated_one_row = (num_rows_affected == 1);
        }
        Assert.check(updated_one_row);

        backup();
    }

    /**
     * Reads through the db passed in, because during onUpgrade the helper's own handle is not yet
     * assigned and reopening it from inside the upgrade would re-enter getWritableDatabase.
     */
    private int getNumKeysFromOpenDatabase(SQLiteDatabase db) {
        int num_keys;
        String[] columns = {FIELD_NAME_PLAYER_STATE_NUM_KEYS};
        synchronized (data_lock) {
            Cursor cursor = db.query(TABLE_NAME_PLAYER_STATE, columns, null, null, null, null, null, "1");
            cursor.moveToFirst();
            Assert.check(!cursor.isAfterLast());
            num_keys = cursor.getInt(0);
            cursor.close();
        }
        return num_keys;
    }

    /**
     * Maps each achievement to its player_state column name; adding a new achievement also needs a
     * case here, a column in createPlayerStateTable and an upgrade step.
     */
    private String fieldNameFromAchievementId(AchievementID achievement_id) {
        String field_name = "";
        switch (achievement_id) {
            case COMPLETED_2_MARBLE_LEVEL:                      field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_2_MARBLE_LEVEL;                      break;
            case COMPLETED_5_MARBLE_LEVEL:                      field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_5_MARBLE_LEVEL;                      break;
            case TOOK_SHORTCUT:                                 field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_TOOK_SHORTCUT;                                 break;
            case RATED_GAME:                                    field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_RATED_GAME;                                    break;
            case USED_KEY_TO_UNLOCK_LEVEL:                      field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_USED_KEY_TO_UNLOCK_LEVEL;                      break;
            case JUMPED_OVER_ONE_HOLE:                          field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_ONE_HOLE;                          break;
            case JUMPED_OVER_TWO_HOLES:                         field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_JUMPED_OVER_TWO_HOLES;                         break;
            case COMPLETED_CELL_BLOCK_ONE:                      field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_CELL_BLOCK_ONE;                      break;
            case EARNED_ALL_SILVER_PLUS_ONE_PACK:               field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS_ONE_PACK;               break;
            case EARNED_ALL_GOLD_ONE_PACK:                      field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD_ONE_PACK;                      break;
            case COMPLETED_12_LEVELS:                           field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_12_LEVELS;                           break;
            case COMPLETED_24_LEVELS:                           field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_24_LEVELS;                           break;
            case COMPLETED_50_LEVELS:                           field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_50_LEVELS;                           break;
            case COMPLETED_100_LEVELS:                          field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_100_LEVELS;                          break;
            case COMPLETED_ALL_LEVELS:                          field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_COMPLETED_ALL_LEVELS;                          break;
            case EARNED_ALL_SILVER_PLUS:                        field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_SILVER_PLUS;                        break;
            case EARNED_12_GOLD:                                field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_12_GOLD;                                break;
            case EARNED_24_GOLD:                                field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_24_GOLD;                                break;
            case EARNED_50_GOLD:                                field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_50_GOLD;                                break;
            case EARNED_100_GOLD:                               field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_100_GOLD;                               break;
            case EARNED_ALL_GOLD:                               field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_EARNED_ALL_GOLD;                               break;
            case UPSIDE_DOWN:                                   field_name = FIELD_NAME_PLAYER_STATE_ACHIEVEMENT_UPSIDE_DOWN;                                   break;
        }
        return field_name;
    }

    /*
     * Restore observer.
     */
    class PlayerRecordsDatabaseRestoreObserver extends RestoreObserver {

        /**
         * Logs the error code after calling the base method.
         */
        @Override
        public void restoreFinished(int error) {
            super.restoreFinished(error);
            Log.d("backup", "restoreFinished(" + error + ")");
        }

        /**
         * Logs the number of packages being restored after calling the base method.
         */
        @Override
        public void restoreStarting(int num_packages) {
            super.restoreStarting(num_packages);
            Log.d("backup", "restoreStarting(" + num_packages + ")");
        }
    }
}
