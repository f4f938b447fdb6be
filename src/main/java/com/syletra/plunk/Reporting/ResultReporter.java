/*
 * Builds and sends one Report per call for gameplay outcomes and player ratings, each kind to its
 * own server URL under its own report name. Every call returns at once because sending is
 * asynchronous.
 */
package com.syletra.plunk.Reporting;

public class ResultReporter
{
	private static final String DIFFICULTY_REPORT_NAME = "difficulty";
	private static final String FIELD_NAME_DIFFICULTY_RATING = "difficulty_rating";
	private static final String FIELD_NAME_DURATION = "duration";
	private static final String FIELD_NAME_FRAMERATE = "framerate";
	private static final String FIELD_NAME_FUN_RATING = "fun_rating";
	private static final String FIELD_NAME_INITIAL_ACCELERATION = "initial_acceleration";
	private static final String FIELD_NAME_LEVEL = "level";
	private static final String FIELD_NAME_SUCCESS = "success";
	private static final String FUN_REPORT_NAME = "fun";
	private static final String RESULT_REPORT_NAME = "result";
	private static final String URL_DIFFICULTY_RATING_SERVER = "http://difficulty.stats-host.example:9701/";
	private static final String URL_FUN_RATING_SERVER = "http://fun.stats-host.example:9701/";
	private static final String URL_RESULT_SERVER = "http://result.stats-host.example:9701/";
	
	/**
	 * Only result reports carry the database seed. Fields follow the report name and session in
	 * the order added, for example level 3, then success "true", then duration, then framerate and
	 * acceleration as float strings.
	 */
	public static void submitResult(int level_id, boolean success, long attempt_duration, float framerate, float initial_acceleration_magnitude)
	{
		Report report = new Report(URL_RESULT_SERVER, RESULT_REPORT_NAME);
		report.addDBSeed();
		report.addData(FIELD_NAME_LEVEL, level_id);
		report.addData(FIELD_NAME_SUCCESS, success);
		report.addData(FIELD_NAME_DURATION, attempt_duration);
		report.addData(FIELD_NAME_FRAMERATE, framerate);
		report.addData(FIELD_NAME_INITIAL_ACCELERATION, initial_acceleration_magnitude);
		report.sendToServer();
	}
	
	/**
	 * Ratings are sent as given: no range is checked here and no seed is attached.
	 */
	public static void submitFunRating(int level_id, int fun_rating)
	{
		Report report = new Report(URL_FUN_RATING_SERVER, FUN_REPORT_NAME);
		report.addData(FIELD_NAME_LEVEL, level_id);
		report.addData(FIELD_NAME_FUN_RATING, fun_rating);
		report.sendToServer();
	}
	
	/**
	 * Same shape as the fun rating, but sent to the difficulty server under the difficulty report
	 * name.
	 */
	public static void submitDifficultyRating(int level_id, int difficulty_rating)
	{
		Report report = new Report(URL_DIFFICULTY_RATING_SERVER, DIFFICULTY_REPORT_NAME);
		report.addData(FIELD_NAME_LEVEL, level_id);
		report.addData(FIELD_NAME_DIFFICULTY_RATING, difficulty_rating);
		report.sendToServer();
	}
}
