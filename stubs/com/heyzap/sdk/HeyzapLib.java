package com.heyzap.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HeyZap SDK's HeyzapLib, not the real SDK. Nothing is sent anywhere and no
 * overlay opens: each call is only recorded, so a test can see what was asked.
 */
public final class HeyzapLib
{
	private static final List<String> requests = new ArrayList<String>();

	private HeyzapLib()
	{
	}

	public static boolean isSupported(Context context)
	{
		return true;
	}

	public static void load(Context context, boolean option)
	{
		record("load " + option);
	}

	public static void checkin(Context context)
	{
		record("checkin");
	}

	public static void checkin(Context context, String message)
	{
		record("checkin " + message);
	}

	public static void unlockAchievement(Context context, List<String> achievement_ids)
	{
		record("unlockAchievement " + achievement_ids);
	}

	public static void showAchievements(Context context)
	{
		record("showAchievements");
	}

	public static void submitScore(Context context, String score, String display_score, String leaderboard_id, boolean option)
	{
		record("submitScore " + leaderboard_id + " " + score + " " + display_score);
	}

	public static void showLeaderboards(Context context)
	{
		record("showLeaderboards");
	}

	/**
	 * For tests: every call made so far, oldest first, e.g. "showAchievements" or "checkin hello".
	 */
	public static synchronized List<String> getRequests()
	{
		return new ArrayList<String>(requests);
	}

	public static synchronized void clearRequests()
	{
		requests.clear();
	}

	private static synchronized void record(String request)
	{
		requests.add(request);
	}
}
