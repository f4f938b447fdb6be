/*
 * Sends status events, each as its own Report to one shared status server, using the event name as
 * the report name. Each call adds the database seed. The level and purchase calls also add level
 * ids, key counts, load times or product ids, and the launch report adds build, memory, display
 * and version data. The public STATUS_ strings are names that callers can hand to
 * reportStatusToServer.
 */
package com.syletra.plunk.Reporting;

import com.syletra.plunk.Utilities.Billing;
import com.syletra.plunk.Utilities.Globals;

public class StatusReporter
{
	private static final String FIELD_NAME_LEVEL_ID = "level_id";
	private static final String FIELD_NAME_LEVEL_LOAD_DURATION = "level_load_duration";
	private static final String FIELD_NAME_NUM_KEYS = "num_keys";
	private static final String FIELD_NAME_PRODUCT_ID = "product";
	public static final String STATUS_AD_LEAVE_APPLICATION = "ad_leave_application";
	public static final String STATUS_AD_PRESENT_SCREEN = "ad_present_screen";
	public static final String STATUS_AWARDED_FREE_KEY = "awarded_free_key";
	public static final String STATUS_CANNOT_LINK_NATIVE_RENDERERS = "no_native_renderer";
	public static final String STATUS_CANNOT_LINK_NATIVE_MARBLE_RENDERER = "no_native_renderer";
	public static final String STATUS_CANNOT_USE_NATIVE_MARBLE_RENDERER = "native_renderer_failed";
	public static final String STATUS_LAUNCHED = "launched";
	private static final String STATUS_LEVEL_LOAD = "level_load";
	private static final String STATUS_LEVEL_UNLOCKED = "level_unlocked";
	public static final String STATUS_MAXIMUM_LAYOUT_WAIT_TIME_EXCEEDED = "layout_wait_timeout";
	public static final String STATUS_PURCHASED_ONE_KEY = "purchased_1_key";
	public static final String STATUS_PURCHASED_TEN_KEYS = "purchased_10_keys";
	public static final String STATUS_PURCHASED_THIRTY_KEYS = "purchased_30_keys";
	public static final String STATUS_PURCHASE_REQUEST = "purchase_request";
	public static final String STATUS_RATED_GAME = "rated_game";
	private static final String STATUS_SERVER_URL = "http://status.stats-host.example:9701/";
	public static final String STATUS_STORE_AVAILABLE = "store_available";
	public static final String STATUS_STORE_NOT_AVAILABLE = "store_not_available";
	public static final String STATUS_UPGRADED_TO_FULL = "upgraded_to_full";

	
	/**
	 * Static guard for reportLaunch that lasts for the lifetime of the process.
	 */
	private static boolean _launch_reported = false;
	
	/**
	 * Reports launch to the server, but takes the extra effort to ensure
	 * that it is only reported ONCE per app lifetime.
	 */
	public static void reportLaunch()
	{
		if (!_launch_reported)
		{
			// Memory, display and version data use the application context from Globals, and each
			// of those add methods does nothing when the context is null.
			Report r = new Report(STATUS_SERVER_URL, STATUS_LAUNCHED);
			r.addDBSeed();
			r.addMemoryData(Globals.getApplicationContext());
			r.addBuildData();
			r.addDisplayData(Globals.getApplicationContext());
			r.addCodeVersion(Globals.getApplicationContext());
			r.sendToServer();
			// Set as soon as the send is queued, so a launch whose POST later fails is not
			// retried.
			_launch_reported = true;
		}
	}

	public static void reportLevelUnlocked(int level_id)
	{
		Report report = new Report(STATUS_SERVER_URL, STATUS_LEVEL_UNLOCKED);
		report.addData(FIELD_NAME_LEVEL_ID, level_id);
		// Records the player's key count at the moment of unlocking, read from the player records
		// database.
		report.addData(FIELD_NAME_NUM_KEYS, Globals.getPlayerRecordsDatabase().getNumKeys());
		report.addDBSeed();
		report.sendToServer();
	}
	
	/**
	 * The duration is recorded exactly as passed, with no unit conversion.
	 */
	public static void reportLevelLoadDuration(int level_id, long level_load_duration)
	{
		Report report = new Report(STATUS_SERVER_URL, STATUS_LEVEL_LOAD);
		report.addData(FIELD_NAME_LEVEL_ID, level_id);
		report.addData(FIELD_NAME_LEVEL_LOAD_DURATION, level_load_duration);
		report.addDBSeed();
		report.sendToServer();
	}
	
	public static void reportPurchaseRequest(Billing.Product product)
	{
		Report report = new Report(STATUS_SERVER_URL, STATUS_PURCHASE_REQUEST);
		// The product is identified by its toString value.
		report.addData(FIELD_NAME_PRODUCT_ID, product.toString());
		report.addDBSeed();
		report.sendToServer();
	}
	
	/**
	 * Any string works as the report name; for example, STATUS_RATED_GAME sends a report named
	 * rated_game that carries only the name, session and seed.
	 */
	public static void reportStatusToServer(String status)
	{
		Report report = new Report(STATUS_SERVER_URL, status);
		report.addDBSeed();
		report.sendToServer();
	}
	
}
