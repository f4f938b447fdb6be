/*
 * Holds the app's process-wide singletons in static fields: the application context, release
 * target, billing, databases, puzzle packs and their levels, sounds, fonts, random generator,
 * acceleration monitor and physics world. Many getters are synchronized and create their object on
 * first use through an initialize helper, while initializeFromThread builds all of them in one
 * fixed order. initialize either reports completion straight away, starts the loading screen, or
 * runs a GlobalsInitializationTask; initializationComplete then clears the task and sets the
 * initialized flag. The release target and application context have to be set before anything that
 * reads them is created.
 */
package com.syletra.plunk.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.syletra.plunk.AccelerationMonitor.AccelerationMonitor;
import com.syletra.plunk.Database.LevelsDatabase;
import com.syletra.plunk.Database.PlayerRecordsDatabase;
import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.PuzzleBox.PuzzleBoxContactListener;
import com.syletra.plunk.PuzzlePack.PuzzlePack;
import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.PuzzlePack.Styles.CamatilloStyle;
import com.syletra.plunk.PuzzlePack.Styles.KingwoodStyle;
import com.syletra.plunk.PuzzlePack.Styles.MahoganyStyle;
import com.syletra.plunk.PuzzlePack.Styles.PineStyle;
import com.syletra.plunk.PuzzlePack.Styles.RosewoodStyle;
import com.syletra.plunk.PuzzlePack.Styles.WalnutStyle;
import com.syletra.plunk.ReleaseTarget.ReleaseTarget;
import com.syletra.plunk.Screens.Loading.LoadingActivity;
import com.syletra.plunk.library.common.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Random;

public class Globals
{
    /**
     * There are three outcomes. If already initialized, the callback is called at once, and a null
     * callback is allowed. A loading-screen request only starts LoadingActivity and starts no task
     * here. Otherwise a task that is already pending receives this callback, instead of a second
     * task being started.
     */
    public static synchronized void initialize(Activity activity, Callback callback, boolean show_loading_screen)
    {
        if (_initialized)
        {
            notifyCallbackThatGlobalsInitializationIsComplete(callback);
        } else if (show_loading_screen)
        {
            startLoadingActivity(activity);
        } else
        {
            if (_globals_initialization_task != null)
            {
                _globals_initialization_task.setCallback(callback);
            } else
            {
                _globals_initialization_task = new GlobalsInitializationTask(activity, callback);
                _globals_initialization_task.execute();
            }
        }
    }

    public static synchronized boolean isInitialized()
    {
        return _initialized;
    }

    public static synchronized void setReleaseTarget(ReleaseTarget release_target)
    {
        // Meant to be set once; initializeBilling and initializeVirtualCurrency read it, so it
        // must be in place before initializeFromThread runs.
        assert (_release_target == null);
        _release_target = release_target;
    }

    public static synchronized boolean hasReleaseTarget()
    {
        return _release_target != null;
    }

    public static synchronized ReleaseTarget getReleaseTarget()
    {
        assert (_release_target != null);
        return _release_target;
    }

    public static synchronized PuzzlePack findPuzzlePackFromPackId(int pack_id)
    {
        // Every pack lookup first makes sure the packs and the level cache are built, loading them
        // on demand.
        initializePuzzlePacks();
        // An unknown id gives null from the map.
        return _puzzle_packs.get(pack_id);
    }

    public static synchronized PuzzlePack findPuzzlePackFromLevelId(int level_id)
    {
        initializePuzzlePacks();
        LevelSpecification level_specification = findLevelSpecificationFromLevelId(level_id);
        PuzzlePack puzzle_pack;
        if (level_specification == null)
        {
            puzzle_pack = null;
        } else
        {
            puzzle_pack = level_specification.getPuzzlePack();
        }
        return puzzle_pack;
    }

    public static synchronized LevelSpecification findLevelSpecificationFromLevelId(int level_id)
    {
        initializePuzzlePacks();
        // On a cache miss, the level is loaded from the levels database with the first pack in
        // insertion order, which is id 0 given the order check in initializePuzzlePacks. That
        // loaded result is not stored in the cache.
        LevelSpecification level_specification = _level_specifications.get(level_id);
        if (level_specification == null)
        {
            level_specification = getLevelsDatabase().loadLevel(level_id, _puzzle_packs.values().iterator().next());
        }
        return level_specification;
    }

    public static synchronized int getNumPuzzlePacks()
    {
        initializePuzzlePacks();
        return _puzzle_packs.size();
    }

    public static synchronized void setApplicationContext(Context application_context)
    {
        _application_context = application_context;
    }

    public static synchronized Context getApplicationContext()
    {
        return _application_context;
    }

    public static synchronized Random getRandom()
    {
        initializeRandomNumberGenerator();
        return _random;
    }

    public static synchronized Sounds getSounds()
    {
        initializeSounds();
        return _sounds;
    }

    public static synchronized Fonts getFonts()
    {
        initializeFonts();
        return _fonts;
    }

    public static synchronized LevelsDatabase getLevelsDatabase()
    {
        initializeLevelsDatabase();
        return _levels_database;
    }

    public static synchronized PlayerRecordsDatabase getPlayerRecordsDatabase()
    {
        initializePlayerRecordsDatabase();
        return _player_records_database;
    }

    public static synchronized AccelerationMonitor getAccelerationMonitor()
    {
        initializeAccelerationMonitor();
        return _acceleration_monitor;
    }

    public static synchronized Billing getBilling()
    {
        // No lazy creation here: the Billing exists only after initializeFromThread has called
        // initializeBilling.
        assert (_billing != null);
        return _billing;
    }

    public static synchronized World getWorld()
    {
        initializeWorld();
        return _world;
    }

    /**
     * Not synchronized, unlike the getters above. The callback fires only on an off-to-on change:
     * setting true while already on does nothing, and turning music off notifies no one.
     */
    public static void setMusicOn(boolean active)
    {
        if (_music_on != active)
        {
            _music_on = active;
            if (_music_on)
            {
                if (_music_activated_callback != null)
                {
                    _music_activated_callback.onMusicActivated();
                }
            }
        }
    }

    public static boolean getMusicOn()
    {
        return _music_on;
    }

    public static void setSoundOn(boolean active)
    {
        if (_sound_on != active)
        {
            _sound_on = active;
        }
    }

    public static boolean getSoundOn()
    {
        return _sound_on;
    }

    public static void setMusicActivatedCallback(MusicActivatedCallback music_activated_callback)
    {
        _music_activated_callback = music_activated_callback;
    }

    public interface MusicActivatedCallback
    {
        public void onMusicActivated();
    }

    /**
     * Order matters here. Virtual currency and billing read the release target, Box2D natives are
     * loaded before the physics World is created, and fonts and the acceleration monitor need the
     * application context. The null-checked helpers keep any object a getter already built, while
     * billing, virtual currency and natives run again on every call.
     */
    protected static void initializeFromThread()
    {
        wasteMemory();

        initializeVirtualCurrency();
        initializeBilling();

        initializeGdxNatives();

        initializeRandomNumberGenerator();

        initializeSounds();

        initializeFonts();

        initializeLevelsDatabase();
        initializePlayerRecordsDatabase();
        initializePuzzlePacks();

        initializeAccelerationMonitor();

        initializeWorld();
    }

    private static void wasteMemory()
    {
        if (_wasted_memory != null)
        {
            Log.e("globals_initialization", "Waste not, want not.");
        }
    }

    private static void initializeBilling()
    {
        // The Billing constructor may restore purchases straight away when the store is supported.
        _billing = new Billing(getReleaseTarget().in_app_biller);
    }

    private static void initializeVirtualCurrency()
    {
        getReleaseTarget().virtual_currency.connect();
    }

    private static void initializeGdxNatives()
    {
        GdxNativesLoader.load();
    }

    private static void initializeRandomNumberGenerator()
    {
        if (_random == null)
        {
            _random = new Random();
        }
    }

    private static void initializeSounds()
    {
        if (_sounds == null)
        {
            _sounds = new Sounds();
        }
    }

    private static void initializeFonts()
    {
        if (_fonts == null)
        {
            _fonts = new Fonts(getApplicationContext().getResources());
        }
    }

    private static void initializeLevelsDatabase()
    {
        if (_levels_database == null)
        {
            _levels_database = new LevelsDatabase();
        }
    }

    private static void initializePlayerRecordsDatabase()
    {
        if (_player_records_database == null)
        {
            _player_records_database = new PlayerRecordsDatabase();
        }
    }

    private static PuzzlePackStyle[] loadPuzzlePackStyles()
    {
        // Builds a new set of the six styles on each call, in this order; the set is handed to
        // every pack load.
        final PuzzlePackStyle[] puzzle_pack_styles = {new PineStyle(), new CamatilloStyle(), new RosewoodStyle(), new KingwoodStyle(), new MahoganyStyle(), new WalnutStyle()};

        return puzzle_pack_styles;
    }

    private static void initializePuzzlePacks()
    {
        if (_puzzle_packs == null)
        {
            // Both lookups are built together: packs keyed by id in load order, and every level of
            // every pack keyed by its level id.
            _puzzle_packs = new LinkedHashMap<Integer, PuzzlePack>();
            _level_specifications = new SparseArray<LevelSpecification>();
            final PuzzlePackStyle[] puzzle_pack_styles = loadPuzzlePackStyles();
            int[] pack_ids = getLevelsDatabase().getPuzzlePackIDs();
            for (int i_puzzle_pack = 0; i_puzzle_pack < pack_ids.length; i_puzzle_pack++)
            {
                int pack_id = pack_ids[i_puzzle_pack];
                // Ids must come back as 0, 1, 2 and so on, in order: {0, 1, 2} passes, while {0,
                // 2} fails at index 1.
                Assert.check(pack_id == i_puzzle_pack);
                PuzzlePack puzzle_pack = getLevelsDatabase().loadPuzzlePack(pack_id, puzzle_pack_styles);
                _puzzle_packs.put(pack_id, puzzle_pack);
                LevelSpecification[] level_specifications = puzzle_pack.getLevelSpecifications();
                for (int i_level = 0; i_level < level_specifications.length; i_level++)
                {
                    LevelSpecification level_specification = level_specifications[i_level];
                    int level_id = level_specification.getId();
                    // A repeated level id replaces the earlier entry.
                    _level_specifications.put(level_id, level_specification);
                }
            }
            // Runs only after all packs are loaded, because the chain of next levels spans pack
            // boundaries.
            setNextLevels();
        }
    }

    private static void initializeAccelerationMonitor()
    {
        if (_acceleration_monitor == null)
        {
            // Built from the sensor service and the window's default display, both fetched from
            // the application context.
            SensorManager sensor_manager = (SensorManager) Globals.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            WindowManager window_manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = window_manager.getDefaultDisplay();
            _acceleration_monitor = new AccelerationMonitor(sensor_manager, display);
        }
    }

    private static void initializeWorld()
    {
        if (_world == null)
        {
            // Uses zero gravity, and the second argument false stops bodies from sleeping; the
            // single contact listener is attached once, when the World is created.
            _world = new World(new Vector2(0.0f, 0.0f), false);
            _world.setContactListener(new PuzzleBoxContactListener());
        }
    }

    /**
     * Links every level to the next one in pack order and wraps the last level back to the first
     * level of the first pack. Example: packs [A, B] and [C] give A→B, B→C, C→A.
     */
    private static void setNextLevels()
    {
        LevelSpecification last_level = null;
        PuzzlePack first_pack = null;
        for (Iterator<PuzzlePack> i_puzzle_pack = _puzzle_packs.values().iterator(); i_puzzle_pack.hasNext();)
        {
            PuzzlePack puzzle_pack = i_puzzle_pack.next();
            if (first_pack == null)
            {
                first_pack = puzzle_pack;
            }
            LevelSpecification[] pack_level_specifications = puzzle_pack.getLevelSpecifications();
            for (int i_level = 0; i_level < pack_level_specifications.length; i_level++)
            {
                LevelSpecification current_level = pack_level_specifications[i_level];
                if (last_level != null)
                {
                    last_level.setNextLevel(current_level);
                }
                last_level = current_level;
            }
        }
        LevelSpecification first_level = first_pack.getLevelSpecifications()[0];
        last_level.setNextLevel(first_level);
    }

    /**
     * Only launches the loading screen with a fade; no initialization work starts in this method.
     */
    private static void startLoadingActivity(Activity activity)
    {
        Intent loading_intent = new Intent(activity, LoadingActivity.class);
        activity.startActivity(loading_intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Clearing the task under the lock means a later initialize call sees the flag instead of
     * reusing a finished task.
     */
    protected static synchronized void initializationComplete()
    {
        _globals_initialization_task = null;
        _initialized = true;
    }

    /**
     * Not synchronized itself; initialize calls it while holding the class lock.
     */
    protected static void notifyCallbackThatGlobalsInitializationIsComplete(Callback callback)
    {
        if (callback != null)
        {
            callback.globalsInitializationComplete();
        }
    }

    public interface Callback
    {
        public void globalsInitializationComplete();
    }

    private static Context _application_context = null;
    private static Sounds _sounds = null;
    private static Fonts _fonts = null;
    private static LevelsDatabase _levels_database = null;
    private static PlayerRecordsDatabase _player_records_database = null;
    private static LinkedHashMap<Integer, PuzzlePack> _puzzle_packs = null;
    private static SparseArray<LevelSpecification> _level_specifications = null;

    private static Billing _billing = null;
    private static ReleaseTarget _release_target = null;
    private static Random _random = null;

    private static World _world = null;

    private static byte[] _wasted_memory = null;

    /**
     * Set only by initializationComplete.
     */
    private static boolean _initialized = false;
    /**
     * Music and sound start on; these two flags are read and written without the class lock.
     */
    private static boolean _music_on = true;
    private static boolean _sound_on = true;

    private static AccelerationMonitor _acceleration_monitor = null;
    private static MusicActivatedCallback _music_activated_callback = null;
    /**
     * Non-null only while an initialization task is pending; initializationComplete clears it.
     */
    private static GlobalsInitializationTask _globals_initialization_task = null;

    private static final int NUM_PUZZLE_PACK_STYLES = 6;

    private static final int AMOUNT_OF_MEMORY_TO_WASTE = 0;
}
