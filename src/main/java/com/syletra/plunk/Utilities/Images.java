/*
 * Loads game images from drawable resources, scales each to the device's screen, and caches the
 * results behind soft references. Each public lookup maps an Image constant to a base resource
 * name and a pixel format. That name is then resolved to an hd_ or sd_ drawable id, chosen once
 * from the screen's longer side and the app's memory class, with the sd_ name as the fallback when
 * the preferred field is missing. Decoding either scales by the screen width over a fixed base
 * width, or scales to a width the caller gives. Screen width, prefix and base width are computed
 * lazily on first use and then kept for the rest of the process.
 */
package com.syletra.plunk.Utilities;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syletra.plunk.library.common.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class Images {
	
	//
	// constants
	//

	public static enum Image {
		/**
		 * Each constant's ordinal indexes _loaded_bitmaps, which is sized from values(), so
		 * constants may be added or reordered freely. A new constant also needs a case in the
		 * getBitmap overload that serves it, because without one the bitmap stays null.
		 */
		background_wood_texture,
		/**
		 * divot_star, open_hole and the gem and svh marbles have cases only in the width-taking
		 * getBitmap. Asking the single-argument getBitmap for them reaches its non-null assertion
		 * with null.
		 */
		divot_star,
		level_select_award_bronze,
		level_select_award_divot,
		level_select_award_dropshadow,
		level_select_award_gold,
		level_select_award_silver,
		level_select_difficulty_dot,
		level_select_key,
		level_select_title,
		/**
		 * The nine plain marble colours have cases in both getBitmap overloads. They can be loaded
		 * at screen scale and cached, or at an exact width without caching.
		 */
		monochrome_marble_turquoise,
		monochrome_marble_black,
		monochrome_marble_lavender,
		monochrome_marble_ltblue,
		monochrome_marble_orange,
		monochrome_marble_pink,
		monochrome_marble_red,
		monochrome_marble_white,
		monochrome_marble_yellow,
		monochrome_marble_gem_amethyst,
		monochrome_marble_gem_citrine,
		monochrome_marble_gem_emerald,
		monochrome_marble_gem_jasper,
		monochrome_marble_gem_onyx,
		monochrome_marble_gem_jade,
		monochrome_marble_gem_lapislazuli,
		monochrome_marble_gem_moonstone,
		monochrome_marble_gem_peridot,
		monochrome_marble_gem_pinkpearl,
		monochrome_marble_gem_rosequartz,
		monochrome_marble_gem_ruby,
		monochrome_marble_gem_sapphire,
		monochrome_marble_gem_smokeytopaz,
		monochrome_marble_gem_tigerseye,
		monochrome_marble_svh_40_65_00,
		monochrome_marble_svh_40_65_20,
		monochrome_marble_svh_40_65_40,
		monochrome_marble_svh_40_65_60,
		monochrome_marble_svh_40_65_80,
		monochrome_marble_svh_80_15_10,
		monochrome_marble_svh_80_15_30,
		monochrome_marble_svh_80_15_50,
		monochrome_marble_svh_80_15_70,
		monochrome_marble_svh_80_15_90,
		open_hole,
		pack_select_award_bronze,
		pack_select_award_divot,
		pack_select_award_gold,
		pack_select_award_shadow,
		pack_select_award_silver,
		pack_select_left_arrow,
		pack_select_right_arrow,
		pack_select_title,
		/**
		 * The packs_ wood surfaces are decoded as RGB_565, which keeps no alpha and uses two bytes
		 * per pixel instead of four.
		 */
		packs_camatillo_wood_floor,
		packs_camatillo_wood_wall,
		packs_kingwood_wood_floor,
		packs_kingwood_wood_wall,
		packs_mahogany_wood_floor,
		packs_mahogany_wood_wall,
		packs_pine_wood_floor,
		packs_pine_wood_wall,
		packs_rosewood_wood_floor,
		packs_rosewood_wood_wall,
		packs_walnut_wood_floor,
		packs_walnut_wood_wall,
		padlock,
		puzzle_results_award_bronze,
		puzzle_results_award_gold,
		puzzle_results_award_silver,
		puzzle_results_background,
		puzzle_results_background_mask,
		puzzle_results_button_shadow,
		puzzle_results_level_select_button,
		puzzle_results_lowered_clock,
		puzzle_results_raised_clock,
		puzzle_results_next_level_button,
		puzzle_results_replay_button,
		splash,
		store_back_button,
		store_back_button_shadow,
		store_base,
		store_earn_coins,
		store_one_key_button,
		store_ten_keys_button,
		store_thirty_keys_button,
		store_title,
		title_achievements,
		title_leaderboards,
		title_level_select_button,
		title_omg_brews_games,
		title_more_games,
		title_play_button,
		title_play_button_shadow,
		title_rate_button,
		title_store_button,
		title_small_button_shadow,
		title_title,
		title_unlocked,
		title_upgrade_button,
		title_upgrade_button_shadow,
		upgrade_arrow,
		/**
		 * Every numbered wooden_button grain, including the desaturated set, is decoded as
		 * RGB_565. The drop shadow and transparency mask among them use ARGB_8888.
		 */
		wooden_button_camatillo_01,
		wooden_button_camatillo_02,
		wooden_button_camatillo_03,
		wooden_button_camatillo_04,
		wooden_button_camatillo_05,
		wooden_button_camatillo_06,
		wooden_button_desaturated_01,
		wooden_button_desaturated_02,
		wooden_button_desaturated_03,
		wooden_button_desaturated_04,
		wooden_button_desaturated_05,
		wooden_button_desaturated_06,
		wooden_button_dropshadow,
		wooden_button_kingwood_01,
		wooden_button_kingwood_02,
		wooden_button_kingwood_03,
		wooden_button_kingwood_04,
		wooden_button_kingwood_05,
		wooden_button_kingwood_06,
		wooden_button_mahogany_01,
		wooden_button_mahogany_02,
		wooden_button_mahogany_03,
		wooden_button_mahogany_04,
		wooden_button_mahogany_05,
		wooden_button_mahogany_06,
		wooden_button_pine_01,
		wooden_button_pine_02,
		wooden_button_pine_03,
		wooden_button_pine_04,
		wooden_button_pine_05,
		wooden_button_pine_06,
		wooden_button_rosewood_01,
		wooden_button_rosewood_02,
		wooden_button_rosewood_03,
		wooden_button_rosewood_04,
		wooden_button_rosewood_05,
		wooden_button_rosewood_06,
		/**
		 * Decoded as ARGB_8888, unlike the wooden grains around it, so its alpha channel survives;
		 * that alpha is what the DST_IN step in createBitmapFromImageAndMask reads from a mask.
		 */
		wooden_button_transparency_mask,
		wooden_button_walnut_01,
		wooden_button_walnut_02,
		wooden_button_walnut_03,
		wooden_button_walnut_04,
		wooden_button_walnut_05,
		wooden_button_walnut_06,
	};

	
	//
	// private constants
	//
	
	private static final String IMAGE_RESOURCE_PREFIX_HD = "hd_";
	/**
	 * A prefix is prepended to a base name to form the R.drawable field name. The sd_ prefix
	 * doubles as the fallback when the chosen field does not exist.
	 */
	private static final String IMAGE_RESOURCE_PREFIX_SD = "sd_";
	private static final String FALLBACK_RESOURCE_NAME_PREFIX = IMAGE_RESOURCE_PREFIX_SD;
	/**
	 * Used as the source density when decoding, so art is scaled by the screen's longer side
	 * divided by this value. For example, a 1920-pixel side with hd_ art scales by 1920/1280 =
	 * 1.5.
	 */
	private static final int BASE_SCREEN_WIDTH_HD = 1280;
	private static final int BASE_SCREEN_WIDTH_SD = 800;
	/**
	 * hd_ art needs a longer screen side above this many pixels; a side of exactly 800 stays on
	 * sd_.
	 */
	private static final int MAXIMUM_SD_SCREEN_WIDTH = 800;
	/**
	 * Compared with the ActivityManager memory class, which is in megabytes; 24 or more allows hd_
	 * art.
	 */
	private static final int MINIMUM_MEMORY_CLASS_FOR_HD_TEXTURES = 24;
	
	
	//
	// private static data
	//

	private static String _image_resource_prefix = null;
	/**
	 * Stays 0 until initializeScreenWidthIndex runs, which happens on the first resource-id
	 * lookup. _screen_width likewise uses 0 to mean not yet measured.
	 */
	private static int _base_screen_width = 0;
	private static int _screen_width = 0;
	/**
	 * Holds one soft slot per Image ordinal for screen-scaled bitmaps. The garbage collector may
	 * clear an entry under memory pressure, and the next lookup then decodes again. The cast is
	 * needed because Java cannot create a generic array directly.
	 */
	private static SoftReference<Bitmap>[] _loaded_bitmaps = ((SoftReference<Bitmap>[])new SoftReference[Image.values().length]);
	/**
	 * Holds results of createBitmapFromImageAndMask, keyed only by the image id and not by the
	 * mask id.
	 */
	private static HashMap<Image,SoftReference<Bitmap>> _masked_bitmaps = new HashMap<Image,SoftReference<Bitmap>>();

	
	//
	// public methods
	//

	public static Bitmap getBitmap(Context context,Image image_id,int width) {
		// Decodes the image so it comes out width pixels across, with its height scaled by the
		// same factor. It neither reads nor fills either cache, so every call decodes afresh.
		Bitmap b = null;
		
		// Only divot_star, open_hole and the marble constants have cases. Any other id falls
		// through, and null is returned with no assertion.
		switch (image_id) {
			case divot_star:
				b = getBitmap("divot_star",width,Config.ARGB_8888);
				break;
			case monochrome_marble_turquoise:
				b = getBitmap("monochrome_marble_turquoise",width,Config.ARGB_8888);
				break;
			case monochrome_marble_black:
				b = getBitmap("monochrome_marble_black",width,Config.ARGB_8888);
				break;
			case monochrome_marble_lavender:
				b = getBitmap("monochrome_marble_lavender",width,Config.ARGB_8888);
				break;
			case monochrome_marble_ltblue:
				b = getBitmap("monochrome_marble_ltblue",width,Config.ARGB_8888);
				break;
			case monochrome_marble_orange:
				b = getBitmap("monochrome_marble_orange",width,Config.ARGB_8888);
				break;
			case monochrome_marble_pink:
				b = getBitmap("monochrome_marble_pink",width,Config.ARGB_8888);
			break;
			case monochrome_marble_red:
				b = getBitmap("monochrome_marble_red",width,Config.ARGB_8888);
			break;
			case monochrome_marble_white:
				b = getBitmap("monochrome_marble_white",width,Config.ARGB_8888);
				break;
			case monochrome_marble_yellow:
				b = getBitmap("monochrome_marble_yellow",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_amethyst:
				b = getBitmap("monochrome_marble_gem_amethyst",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_citrine:
				b = getBitmap("monochrome_marble_gem_citrine",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_emerald:
				b = getBitmap("monochrome_marble_gem_emerald",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_jasper:
				b = getBitmap("monochrome_marble_gem_jasper",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_onyx:
				b = getBitmap("monochrome_marble_gem_onyx",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_jade:
				b = getBitmap("monochrome_marble_gem_jade",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_lapislazuli:
				b = getBitmap("monochrome_marble_gem_lapislazuli",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_moonstone:
				b = getBitmap("monochrome_marble_gem_moonstone",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_peridot:
				b = getBitmap("monochrome_marble_gem_peridot",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_pinkpearl:
				b = getBitmap("monochrome_marble_gem_pinkpearl",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_rosequartz:
				b = getBitmap("monochrome_marble_gem_rosequartz",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_ruby:
				b = getBitmap("monochrome_marble_gem_ruby",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_sapphire:
				b = getBitmap("monochrome_marble_gem_sapphire",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_smokeytopaz:
				b = getBitmap("monochrome_marble_gem_smokeytopaz",width,Config.ARGB_8888);
				break;
			case monochrome_marble_gem_tigerseye:
				b = getBitmap("monochrome_marble_gem_tigerseye",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_40_65_00:
				b = getBitmap("monochrome_marble_svh_40_65_00",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_40_65_20:
				b = getBitmap("monochrome_marble_svh_40_65_20",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_40_65_40:
				b = getBitmap("monochrome_marble_svh_40_65_40",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_40_65_60:
				b = getBitmap("monochrome_marble_svh_40_65_60",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_40_65_80:
				b = getBitmap("monochrome_marble_svh_40_65_80",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_80_15_10:
				b = getBitmap("monochrome_marble_svh_80_15_10",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_80_15_30:
				b = getBitmap("monochrome_marble_svh_80_15_30",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_80_15_50:
				b = getBitmap("monochrome_marble_svh_80_15_50",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_80_15_70:
				b = getBitmap("monochrome_marble_svh_80_15_70",width,Config.ARGB_8888);
				break;
			case monochrome_marble_svh_80_15_90:
				b = getBitmap("monochrome_marble_svh_80_15_90",width,Config.ARGB_8888);
				break;
			case open_hole:
				b = getBitmap("open_hole",width,Config.ARGB_8888);
				break;
		}
		
		return b;		
	}
	
	public static Bitmap getBitmap(Image image_id) {
		// Reuses a cached bitmap unless its soft reference was cleared or the bitmap was recycled;
		// see getLoadedBitmap.
		Bitmap b = getLoadedBitmap(image_id);
		if (b == null) {
			// Each case picks a base name and a pixel format. RGB_565, which has no alpha, is used
			// for the wood textures, wood surfaces and splash; ARGB_8888 is used for the rest.
			switch (image_id) {
				case background_wood_texture:
					b = getBitmap("background_wood_texture",Config.RGB_565);
					break;
				case level_select_award_bronze:
					b = getBitmap("level_select_award_bronze",Config.ARGB_8888);
					break;
				case level_select_award_divot:
					b = getBitmap("level_select_award_divot",Config.ARGB_8888);
					break;
				case level_select_award_dropshadow:
					b = getBitmap("level_select_award_dropshadow",Config.ARGB_8888);
					break;
				case level_select_award_gold:
					b = getBitmap("level_select_award_gold",Config.ARGB_8888);
					break;
				case level_select_award_silver:
					b = getBitmap("level_select_award_silver",Config.ARGB_8888);
					break;
				case level_select_difficulty_dot:
					b = getBitmap("level_select_difficulty_dot",Config.ARGB_8888);
					break;
				case level_select_key:
					b = getBitmap("level_select_key",Config.ARGB_8888);
					break;
				case level_select_title:
					b = getBitmap("level_select_title",Config.ARGB_8888);
					break;
				case monochrome_marble_turquoise:
					b = getBitmap("monochrome_marble_turquoise",Config.ARGB_8888);
					break;
				case monochrome_marble_black:
					b = getBitmap("monochrome_marble_black",Config.ARGB_8888);
					break;
				case monochrome_marble_lavender:
					b = getBitmap("monochrome_marble_lavender",Config.ARGB_8888);
					break;
				case monochrome_marble_ltblue:
					b = getBitmap("monochrome_marble_ltblue",Config.ARGB_8888);
					break;
				case monochrome_marble_orange:
					b = getBitmap("monochrome_marble_orange",Config.ARGB_8888);
					break;
				case monochrome_marble_pink:
					b = getBitmap("monochrome_marble_pink",Config.ARGB_8888);
				break;
				case monochrome_marble_red:
					b = getBitmap("monochrome_marble_red",Config.ARGB_8888);
				break;
				case monochrome_marble_white:
					b = getBitmap("monochrome_marble_white",Config.ARGB_8888);
					break;
				case monochrome_marble_yellow:
					b = getBitmap("monochrome_marble_yellow",Config.ARGB_8888);
					break;
				case pack_select_award_bronze:
					b = getBitmap("pack_select_award_bronze",Config.ARGB_8888);
					break;
				case pack_select_award_divot:
					b = getBitmap("pack_select_award_divot",Config.ARGB_8888);
					break;
				case pack_select_award_gold:
					b = getBitmap("pack_select_award_gold",Config.ARGB_8888);
					break;
				case pack_select_award_shadow:
					b = getBitmap("pack_select_award_shadow",Config.ARGB_8888);
					break;
				case pack_select_award_silver:
					b = getBitmap("pack_select_award_silver",Config.ARGB_8888);
					break;
				case pack_select_left_arrow:
					b = getBitmap("pack_select_left_arrow",Config.ARGB_8888);
					break;
				case pack_select_right_arrow:
					b = getBitmap("pack_select_right_arrow",Config.ARGB_8888);
					break;
				case pack_select_title:
					b = getBitmap("pack_select_title",Config.ARGB_8888);
					break;
				case packs_camatillo_wood_floor:
					b = getBitmap("packs_camatillo_wood_floor",Config.RGB_565);
					break;
				case packs_camatillo_wood_wall:
					b = getBitmap("packs_camatillo_wood_wall",Config.RGB_565);
					break;
				case packs_kingwood_wood_floor:
					b = getBitmap("packs_kingwood_wood_floor",Config.RGB_565);
					break;
				case packs_kingwood_wood_wall:
					b = getBitmap("packs_kingwood_wood_wall",Config.RGB_565);
					break;
				case packs_mahogany_wood_floor:
					b = getBitmap("packs_mahogany_wood_floor",Config.RGB_565);
					break;
				case packs_mahogany_wood_wall:
					b = getBitmap("packs_mahogany_wood_wall",Config.RGB_565);
					break;
				case packs_pine_wood_floor:
					b = getBitmap("packs_pine_wood_floor",Config.RGB_565);
					break;
				case packs_pine_wood_wall:
					b = getBitmap("packs_pine_wood_wall",Config.RGB_565);
					break;
				case packs_rosewood_wood_floor:
					b = getBitmap("packs_rosewood_wood_floor",Config.RGB_565);
					break;
				case packs_rosewood_wood_wall:
					b = getBitmap("packs_rosewood_wood_wall",Config.RGB_565);
					break;
				case packs_walnut_wood_floor:
					b = getBitmap("packs_walnut_wood_floor",Config.RGB_565);
					break;
				case packs_walnut_wood_wall:
					b = getBitmap("packs_walnut_wood_wall",Config.RGB_565);
					break;
				case padlock:
					b = getBitmap("padlock", Config.ARGB_8888);
					break;
				case puzzle_results_award_bronze:
					b = getBitmap("puzzle_results_award_bronze",Config.ARGB_8888);
					break;
				case puzzle_results_award_gold:
					b = getBitmap("puzzle_results_award_gold",Config.ARGB_8888);
					break;
				case puzzle_results_award_silver:
					b = getBitmap("puzzle_results_award_silver",Config.ARGB_8888);
					break;
				case puzzle_results_background:
					b = getBitmap("puzzle_results_background",Config.ARGB_8888);
					break;
				case puzzle_results_background_mask:	
					b = getBitmap("puzzle_results_background_mask",Config.ARGB_8888);
					break;
				case puzzle_results_button_shadow:
					b = getBitmap("puzzle_results_button_shadow",Config.ARGB_8888);
					break;
				case puzzle_results_level_select_button:
					b = getBitmap("puzzle_results_level_select_button",Config.ARGB_8888);
					break;
				case puzzle_results_lowered_clock:
					b = getBitmap("puzzle_results_lowered_clock",Config.ARGB_8888);
					break;
				case puzzle_results_raised_clock:
					b = getBitmap("puzzle_results_raised_clock",Config.ARGB_8888);
					break;
				case puzzle_results_next_level_button:
					b = getBitmap("puzzle_results_next_level_button",Config.ARGB_8888);
					break;
				case puzzle_results_replay_button:
					b = getBitmap("puzzle_results_replay_button",Config.ARGB_8888);
					break;
				case splash:
					b = getBitmap("splash",Config.RGB_565);
					break;
				case store_back_button:
					b = getBitmap("store_back_button",Config.ARGB_8888);
					break;
				case store_back_button_shadow:
					b = getBitmap("store_back_button_shadow",Config.ARGB_8888);
					break;
				case store_base:
					b = getBitmap("store_base", Config.ARGB_8888);
					break;
				case store_earn_coins:
					b = getBitmap("store_earn_coins", Config.ARGB_8888);
					break;
				case store_one_key_button:
					b = getBitmap("store_one_key_button", Config.ARGB_8888);
					break;
				case store_ten_keys_button:
					b = getBitmap("store_ten_keys_button", Config.ARGB_8888);
					break;
				case store_thirty_keys_button:
					b = getBitmap("store_thirty_keys_button", Config.ARGB_8888);
					break;
				case store_title:
					b = getBitmap("store_title", Config.ARGB_8888);
					break;
				case title_achievements:
					b = getBitmap("title_achievements", Config.ARGB_8888);
					break;
				case title_leaderboards:
					b = getBitmap("title_leaderboards", Config.ARGB_8888);
					break;
				case title_level_select_button:
					b = getBitmap("title_level_select_button",Config.ARGB_8888);
					break;
				case title_omg_brews_games:
					b = getBitmap("title_omg_brews_games", Config.ARGB_8888);
					break;
				case title_more_games:
					b = getBitmap("title_more_games", Config.ARGB_8888);
					break;
				case title_play_button:
					b = getBitmap("title_play_button",Config.ARGB_8888);
					break;
				case title_play_button_shadow:
					b = getBitmap("title_play_button_shadow",Config.ARGB_8888);
					break;
				case title_rate_button:
					b = getBitmap("title_rate_button",Config.ARGB_8888);
					break;
				case title_store_button:
					b = getBitmap("title_store_button", Config.ARGB_8888);
					break;
				case title_small_button_shadow:
					b = getBitmap("title_small_button_shadow",Config.ARGB_8888);
					break;
				case title_title:
					b = getBitmap("title_title", Config.ARGB_8888);
					break;
				case title_unlocked:
					b = getBitmap("title_unlocked", Config.ARGB_8888);
					break;
				case title_upgrade_button:
					b = getBitmap("title_upgrade_button",Config.ARGB_8888);
					break;
				case title_upgrade_button_shadow:
					b = getBitmap("title_upgrade_button_shadow",Config.ARGB_8888);
					break;
				case upgrade_arrow:
					b = getBitmap("upgrade_arrow", Config.ARGB_8888);
					break;
				case wooden_button_camatillo_01:
					b = getBitmap("wooden_button_camatillo_01",Config.RGB_565);
					break;
				case wooden_button_camatillo_02:
					b = getBitmap("wooden_button_camatillo_02",Config.RGB_565);
					break;
				case wooden_button_camatillo_03:
					b = getBitmap("wooden_button_camatillo_03",Config.RGB_565);
					break;
				case wooden_button_camatillo_04:
					b = getBitmap("wooden_button_camatillo_04",Config.RGB_565);
					break;
				case wooden_button_camatillo_05:
					b = getBitmap("wooden_button_camatillo_05",Config.RGB_565);
					break;
				case wooden_button_camatillo_06:
					b = getBitmap("wooden_button_camatillo_06",Config.RGB_565);
					break;
				case wooden_button_desaturated_01:
					b = getBitmap("wooden_button_desaturated_01",Config.RGB_565);
					break;
				case wooden_button_desaturated_02:
					b = getBitmap("wooden_button_desaturated_02",Config.RGB_565);
					break;
				case wooden_button_desaturated_03:
					b = getBitmap("wooden_button_desaturated_03",Config.RGB_565);
					break;
				case wooden_button_desaturated_04:
					b = getBitmap("wooden_button_desaturated_04",Config.RGB_565);
					break;
				case wooden_button_desaturated_05:
					b = getBitmap("wooden_button_desaturated_05",Config.RGB_565);
					break;
				case wooden_button_desaturated_06:
					b = getBitmap("wooden_button_desaturated_06",Config.RGB_565);
					break;
				case wooden_button_dropshadow:
					b = getBitmap("wooden_button_dropshadow",Config.ARGB_8888);
					break;
				case wooden_button_kingwood_01:
					b = getBitmap("wooden_button_kingwood_01",Config.RGB_565);
					break;
				case wooden_button_kingwood_02:
					b = getBitmap("wooden_button_kingwood_02",Config.RGB_565);
					break;
				case wooden_button_kingwood_03:
					b = getBitmap("wooden_button_kingwood_03",Config.RGB_565);
					break;
				case wooden_button_kingwood_04:
					b = getBitmap("wooden_button_kingwood_04",Config.RGB_565);
					break;
				case wooden_button_kingwood_05:
					b = getBitmap("wooden_button_kingwood_05",Config.RGB_565);
					break;
				case wooden_button_kingwood_06:
					b = getBitmap("wooden_button_kingwood_06",Config.RGB_565);
					break;
				case wooden_button_mahogany_01:
					b = getBitmap("wooden_button_mahogany_01",Config.RGB_565);
					break;
				case wooden_button_mahogany_02:
					b = getBitmap("wooden_button_mahogany_02",Config.RGB_565);
					break;
				case wooden_button_mahogany_03:
					b = getBitmap("wooden_button_mahogany_03",Config.RGB_565);
					break;
				case wooden_button_mahogany_04:
					b = getBitmap("wooden_button_mahogany_04",Config.RGB_565);
					break;
				case wooden_button_mahogany_05:
					b = getBitmap("wooden_button_mahogany_05",Config.RGB_565);
					break;
				case wooden_button_mahogany_06:
					b = getBitmap("wooden_button_mahogany_06",Config.RGB_565);
					break;
				case wooden_button_pine_01:
					b = getBitmap("wooden_button_pine_01",Config.RGB_565);
					break;
				case wooden_button_pine_02:
					b = getBitmap("wooden_button_pine_02",Config.RGB_565);
					break;
				case wooden_button_pine_03:
					b = getBitmap("wooden_button_pine_03",Config.RGB_565);
					break;
				case wooden_button_pine_04:
					b = getBitmap("wooden_button_pine_04",Config.RGB_565);
					break;
				case wooden_button_pine_05:
					b = getBitmap("wooden_button_pine_05",Config.RGB_565);
					break;
				case wooden_button_pine_06:
					b = getBitmap("wooden_button_pine_06",Config.RGB_565);
					break;
				case wooden_button_rosewood_01:
					b = getBitmap("wooden_button_rosewood_01",Config.RGB_565);
					break;
				case wooden_button_rosewood_02:
					b = getBitmap("wooden_button_rosewood_02",Config.RGB_565);
					break;
				case wooden_button_rosewood_03:
					b = getBitmap("wooden_button_rosewood_03",Config.RGB_565);
					break;
				case wooden_button_rosewood_04:
					b = getBitmap("wooden_button_rosewood_04",Config.RGB_565);
					break;
				case wooden_button_rosewood_05:
					b = getBitmap("wooden_button_rosewood_05",Config.RGB_565);
					break;
				case wooden_button_rosewood_06:
					b = getBitmap("wooden_button_rosewood_06",Config.RGB_565);
					break;
				case wooden_button_transparency_mask:
					b = getBitmap("wooden_button_transparency_mask",Config.ARGB_8888);
					break;
				case wooden_button_walnut_01:
					b = getBitmap("wooden_button_walnut_01",Config.RGB_565);
					break;
				case wooden_button_walnut_02:
					b = getBitmap("wooden_button_walnut_02",Config.RGB_565);
					break;
				case wooden_button_walnut_03:
					b = getBitmap("wooden_button_walnut_03",Config.RGB_565);
					break;
				case wooden_button_walnut_04:
					b = getBitmap("wooden_button_walnut_04",Config.RGB_565);
					break;
				case wooden_button_walnut_05:
					b = getBitmap("wooden_button_walnut_05",Config.RGB_565);
					break;
				case wooden_button_walnut_06:
					b = getBitmap("wooden_button_walnut_06",Config.RGB_565);
					break;
			}
			// A null result is skipped, so an id with no case here is never cached and goes
			// straight to the assertion below.
			putLoadedBitmap(b,image_id);
		}
		// This path asserts a non-null result; the width overload does not.
		Assert.isTrue(b != null);
		return b;
	}
	
	public static Bitmap createBitmapFromImageAndMask(Image image_image_id,Image transparency_mask_image_id) {
		// The masked cache is checked before any decoding. Because it is keyed by the image alone,
		// a call with the same image and a different mask returns the earlier composite while its
		// soft reference survives. Unlike getLoadedBitmap, there is no isRecycled check here.
		Bitmap final_bitmap = getBitmapFromMaskedBitmaps(image_image_id);
		
		if (final_bitmap == null) {	
			// Both inputs come through the screen-scaled getBitmap, so they are also cached there
			// and pass its non-null assertion.
			Bitmap image_bitmap = getBitmap(image_image_id);
			Paint image_paint = new Paint();
			// SRC copies the image's pixels onto the fresh transparent bitmap, replacing them
			// rather than blending.
			image_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	
	    	Bitmap transparencyBitmap = getBitmap(transparency_mask_image_id);
	        Paint transPaint = new Paint();
	        // DST_IN keeps what is already drawn and multiplies its alpha by the mask's alpha.
	        // Only the mask's transparency matters, not its colour.
	        transPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	
	        // Sized to the image, not the mask. ARGB_8888 is used so the masked alpha can be
	        // stored even when the image itself was decoded as RGB_565.
	        final_bitmap = Bitmap.createBitmap(image_bitmap.getWidth(),image_bitmap.getHeight(),Bitmap.Config.ARGB_8888);
	        // Density 0 is DENSITY_NONE, which stops later drawing from rescaling the result by
	        // display density. The decoded inputs are marked the same way.
	        final_bitmap.setDensity(0);
	
	        Canvas c = new Canvas(final_bitmap);
	        // The image must be drawn before the mask, because DST_IN acts on what is already on
	        // the canvas. If the mask went first it would act on an empty canvas, and the image
	        // drawn afterwards with SRC would stay unmasked.
	        c.drawBitmap(image_bitmap,0,0,image_paint);
	        c.drawBitmap(transparencyBitmap,0,0,transPaint);
			
			// Cached softly by image id, so later calls skip both the decodes and the compositing.
			putBitmapIntoMaskedBitmaps(image_image_id,final_bitmap);
	    }
		
		return final_bitmap;
	}
	
	
	//
	// private methods
	// 
	
	private static Bitmap getBitmapFromMaskedBitmaps(Image image_id) {
		Bitmap b;		
		Assert.isTrue(_masked_bitmaps != null);
		// A missing entry and a cleared soft reference both yield null, which tells the caller to
		// rebuild.
		SoftReference<Bitmap> bitmap_reference = _masked_bitmaps.get(image_id);
		if (bitmap_reference == null) {
			b = null;
		} else {
			b = bitmap_reference.get();
		}
		return b;
	}
	
	private static void putBitmapIntoMaskedBitmaps(Image image_id,Bitmap masked_bitmap) {
		// Replaces any earlier entry for the same image id.
		SoftReference<Bitmap> masked_bitmap_reference = new SoftReference<Bitmap>(masked_bitmap);
		_masked_bitmaps.put(image_id,masked_bitmap_reference);	
	}
	
	private static Bitmap getBitmap(String base_resource_name,Bitmap.Config bitmap_config) {
		// This must run before options.inDensity is read below. The first resource lookup triggers
		// initializeScreenWidthIndex, which sets _base_screen_width; swapping the order would let
		// the very first decode see a base of 0.
		int resource_id = getResourceIdGivenBaseName(base_resource_name);		        
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = bitmap_config;
		// BitmapFactory scales by inTargetDensity / inDensity, so the bitmap grows with the
		// screen's longer side relative to the base width. For example, a 1024x600 screen on sd_
		// art gives 1024/800 = 1.28, so a resource 100 pixels wide decodes at about 128.
		options.inDensity = _base_screen_width;
        options.inTargetDensity = getScreenWidth();
		Bitmap b = BitmapFactory.decodeResource(Globals.getApplicationContext().getResources(),
												resource_id,
												options);
		// Marked DENSITY_NONE so canvases draw it at its decoded pixel size instead of rescaling
		// it again.
		b.setDensity(0);		
		return b;
	}
		
	private static Bitmap getBitmap(String base_resource_name,int width,Bitmap.Config bitmap_config) {
		int resource_id = getResourceIdGivenBaseName(base_resource_name);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options.outWidth and allocates no pixels.
        options.inJustDecodeBounds = true;
    	BitmapFactory.decodeResource(Globals.getApplicationContext().getResources(),
						    		 resource_id,
						    		 options);   	   	
        // The native width becomes the source density and the requested width the target, so the
        // scale factor is width / outWidth. For example, a resource 256 pixels wide requested at
        // 64 is scaled by 0.25, giving 64 pixels across and a quarter of the height.
        options.inDensity = options.outWidth;
        options.inTargetDensity = width;
        // Reset so that the second pass decodes pixels, reusing the same options object.
        options.inJustDecodeBounds = false;
		Bitmap b = BitmapFactory.decodeResource(Globals.getApplicationContext().getResources(),
												resource_id,
												options);
		b.setDensity(0);		
		return b;
	}

	private static int getResourceIdGivenBaseName(String base_resource_name) {
		// This call lazily fixes the prefix and base width for the rest of the process.
		String image_resource_prefix = getImageResourcePrefix();
		String final_resource_name = image_resource_prefix + base_resource_name;
		// The fallback always uses sd_. When sd_ is already the prefix, both names are identical
		// and a missing field is looked up twice before the assertion.
		String fallback_resource_name = FALLBACK_RESOURCE_NAME_PREFIX + base_resource_name;
		int resource_id = getResourceIdGivenFinalName(final_resource_name,fallback_resource_name);
		return resource_id;		
	}
	
	private static int getResourceIdGivenFinalName(String final_resource_name,String fallback_resource_name) {
		int resource_id = getResourceIdGivenOneName(final_resource_name);
		// -1 is the not-found marker from getResourceIdGivenOneName, so only a missing field
		// triggers the fallback lookup.
		if (resource_id == -1) {
			resource_id = getResourceIdGivenOneName(fallback_resource_name);
		}
		Assert.isTrue(resource_id != -1);
		return resource_id;
	}
	
	private static int getResourceIdGivenOneName(String resource_name) {
		int resource_id = -1;
		try {
			// Looks the name up by reflection as a static int field of the imported R.drawable
			// class. A name with no such field throws NoSuchFieldException, which is caught and
			// logged, leaving -1. So a missing hd_ asset prints a stack trace even when the sd_
			// fallback then succeeds.
			resource_id = R.drawable.class.getField(resource_name).getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}	
		return resource_id;
	}
	
	private static String getImageResourcePrefix() {
		// A null prefix means the screen class has not been chosen yet; it is computed once and
		// then reused.
		if(_image_resource_prefix == null) {
			initializeScreenWidthIndex();
		}
		return _image_resource_prefix;
	}
	
	private static void initializeScreenWidthIndex() {
		// For example, a 1280x720 screen has a longer side of 1280, which is above 800. With a
		// memory class of 24 or more it gets hd_ art and a base of 1280, a scale of 1.0; an
		// 800x480 screen stays on sd_ with a base of 800, also a scale of 1.0.
		int screen_width = getScreenWidth();
		boolean device_has_enough_memory_for_hd_textures = deviceHasEnoughMemoryForHDTextures();
		// Both conditions are needed. A large screen below the memory threshold still gets sd_
		// art, scaled up from the 800 base.
		if(screen_width > MAXIMUM_SD_SCREEN_WIDTH && device_has_enough_memory_for_hd_textures) {
			_image_resource_prefix = IMAGE_RESOURCE_PREFIX_HD;
			_base_screen_width = BASE_SCREEN_WIDTH_HD;
		} else {
			_image_resource_prefix = IMAGE_RESOURCE_PREFIX_SD;
			_base_screen_width = BASE_SCREEN_WIDTH_SD;			
		}
	}
	
	@TargetApi(11)
	private static boolean deviceHasEnoughMemoryForHDTextures() {
		final ActivityManager activityManager = (ActivityManager)Globals.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		final ActivityManager.MemoryInfo memory_info = new ActivityManager.MemoryInfo(); 
		activityManager.getMemoryInfo(memory_info);
        // The standard per-app heap limit, in megabytes.
        int memory_class = activityManager.getMemoryClass();
        // getLargeMemoryClass doesn't exist before Honeycomb
    	try {
        	// getMethod throws NoSuchMethodException instead of returning null when the method is
        	// absent. On such platforms the empty catch below keeps the standard class.
        	if(ActivityManager.class.getMethod("getLargeMemoryClass") != null) {
    			// Whenever the method exists, the large-heap class replaces the standard one in
    			// the comparison against 24.
    			memory_class = activityManager.getLargeMemoryClass();
        	}
		} catch (SecurityException|NoSuchMethodException e) {}
        return (memory_class >= MINIMUM_MEMORY_CLASS_FOR_HD_TEXTURES);
	}
	
	private static int getScreenWidth() {

		// 0 means the screen has not been measured yet. After that the value is kept, so later
		// display changes are not picked up.
		if(_screen_width == 0) {
		    // getting screen resolution
		    WindowManager window_manager = (WindowManager)Globals.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		    Display display = window_manager.getDefaultDisplay();
		    DisplayMetrics display_metrics = new DisplayMetrics();
		    // Fills display_metrics with the default display's size in pixels.
		    display.getMetrics(display_metrics);
		    int screen_width = display_metrics.widthPixels;
		    int screen_height = display_metrics.heightPixels;
		    			
		    // Taking the longer side makes the result the same in portrait and landscape; for
		    // example, 720x1280 and 1280x720 both give 1280.
		    if(screen_width > screen_height) {
		    	_screen_width = screen_width;
		    } else {
		    	_screen_width = screen_height;
		    }		    
		}
		
		return _screen_width;
	}
	
	private static Bitmap getLoadedBitmap(Image image_id) {
		Bitmap b;		
		// Indexed by ordinal; an id that was never cached has a null slot.
		SoftReference<Bitmap> bitmap_reference = _loaded_bitmaps[image_id.ordinal()];
		if(bitmap_reference == null) {
			b = null;
		} else {
			b = bitmap_reference.get();
			// A recycled bitmap can no longer be drawn, so it is treated as missing. getBitmap
			// then decodes a fresh copy, which replaces this slot.
			if(b!=null && b.isRecycled()) {
				b = null;
			}
		}
		return b;
	}
	
	private static void putLoadedBitmap(Bitmap bitmap,Image image_id) {
		// A null bitmap is not stored, so the slot keeps whatever reference it held before.
		if(bitmap != null) {
			_loaded_bitmaps[image_id.ordinal()] = new SoftReference<Bitmap>(bitmap);
		}
	}
}
