/*
 * Holds fixed string tags in four groups: activities, threads shared across activities, views, and
 * the error reporter. Every member is a public static final String constant, so its value is fixed
 * at compile time.
 */
package com.syletra.plunk.Utilities;

public class Tags 
{
	//////////////////////////////////////////////////////////////////////
	/// Activity tags
	//////////////////////////////////////////////////////////////////////

	public final static String ACTIVITY_SPLASH = "splash_activity";
	/**
	 * Activity tag values put the screen name first and end in "_activity", the reverse of the
	 * order in the constant names.
	 */
	public final static String ACTIVITY_TITLE = "title_activity";
	public final static String ACTIVITY_PACK_SELECT = "pack_select_activity";
	public final static String ACTIVITY_PUZZLE = "puzzle_activity";
	public final static String ACTIVITY_LEVEL_SELECT = "level_select_activity";
	public final static String ACTIVITY_BUY_KEYS = "buy_keys_activity";
	public final static String ACTIVITY_LOADING = "loading_activity";
	
	//////////////////////////////////////////////////////////////////////
	/// Cross-activity thread tags
	//////////////////////////////////////////////////////////////////////
   
    public final static String ACHIEVEMENTS = "achievements";
    /**
     * Thread tag values are the lowercase forms of their constant names.
     */
    public final static String ADVERTISEMENTS = "advertisements";
    public final static String BILLING = "billing";
    public final static String DATABASE = "database";
    public final static String GLOBALS_INITIALIZATION = "globals_initialization";
    public final static String LEADERBOARDS = "leaderboards";
    public final static String REPORTING = "reporting";
    public final static String RESULT_SUBMITTER = "result_submitter";
    public final static String SOUND = "sound";
    public final static String VIRTUAL_CURRENCY = "virtual_currency";
    public final static String BACKUP = "backup";
	
	//////////////////////////////////////////////////////////////////////
	/// View Tags
	//////////////////////////////////////////////////////////////////////
	
	public final static String SCALED_LAYOUT = "scaled_layout";
	/**
	 * View tag values also use the lowercase form of the constant name.
	 */
	public final static String PUZZLE_BOX_RENDERER = "puzzle_box_renderer";
    
    //////////////////////////////////////////////////////////////////////
	/// Error reporter tags
	//////////////////////////////////////////////////////////////////////
	
	public final static String ERROR_REPORTER = "error_reporter";
}
