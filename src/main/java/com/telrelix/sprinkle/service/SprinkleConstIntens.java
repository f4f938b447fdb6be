/*
 * Holds the shared identifier strings used by the sprinkle service code, one per service action
 * such as notifying the game, checking or showing fullscreen ads, installing packages, downloading
 * files and showing the slider view.
 */
package com.telrelix.sprinkle.service;

public class SprinkleConstIntens {
	/**
	 * The fields are public static but not final, so any code can reassign them; every value
	 * shares one common prefix and differs only in its dotted suffix.
	 */
	public static String CONST_INTENT_NOTIFY_GAME = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.notify.game";
	public static String CONST_CHECK_FULLSCREEN_AD_UPDATE_SHOW = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.check.fullscreen.ad.update.show";
	public static String CONST_CHECK_FULLSCREEN_AD_UPDATE = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.check.fullscreen.ad.update";
	public static String CONST_SHOW_FULLSCREEN_AD = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.show.fullscreen.ad";
	public static String CONST_INSTALL_PACK = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.install.finish.pack";
	public static String CONST_DOWNLOAD_FILE = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.download.file";
	public static String CONST_RECORD_FAILED_FILE = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.record.failed.file";
	public static String CONST_RESUME_FAILED_DOWNLOAD = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.resume.failed.downloads";
	public static String CONST_SHOW_SLIDER_VIEW = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.show.slider.view";
	public static String CONST_USER_REMOVE_PACKAGE = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.usr.remove.pacakge";
	public static String CONST_CHECK_BANNER_AD_UPDATE_SHOW = "com.sprinkle.service.joyalive.com.syletra.plunkunlockedlt.check.update.show.slider.view";
}
