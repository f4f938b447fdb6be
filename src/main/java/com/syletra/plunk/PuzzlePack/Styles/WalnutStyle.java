/*
 * Defines the Walnut look of a puzzle pack: floor and wall wood textures, twelve button images,
 * five marble texture drawables and five monochrome marble images. Its constructor hands these
 * static constants to PuzzlePackStyle, so all instances share them.
 */
package com.syletra.plunk.PuzzlePack.Styles;

import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Images.Image;
import com.syletra.plunk.library.common.R;

public class WalnutStyle extends PuzzlePackStyle
{
	private static final Image WOOD_FLOOR_TEXTURE_IMAGE_ID = Image.packs_walnut_wood_floor;
	private static final Image WOOD_WALL_TEXTURE_IMAGE_ID = Image.packs_walnut_wood_wall;

	/**
	 * Six images listed twice, so the twelve slots repeat after slot 5.
	 */
	private final static Image[] WOODEN_BUTTON_IMAGE_IDS = new Image[] {
			Image.wooden_button_walnut_01, Image.wooden_button_walnut_02, Image.wooden_button_walnut_03, Image.wooden_button_walnut_04, Image.wooden_button_walnut_05, Image.wooden_button_walnut_06,
			Image.wooden_button_walnut_01, Image.wooden_button_walnut_02, Image.wooden_button_walnut_03, Image.wooden_button_walnut_04, Image.wooden_button_walnut_05, Image.wooden_button_walnut_06 };

	/**
	 * Drawable resource ids, not Image values.
	 */
	private static final int[] MARBLE_TEXTURE_RESOURCE_IDS = new int[] {
			R.drawable.packs_walnut_marbles_beryl,
			R.drawable.packs_walnut_marbles_blanconafin,
			R.drawable.packs_walnut_marbles_capeamethyst,
			R.drawable.packs_walnut_marbles_sagestone,
			R.drawable.packs_walnut_marbles_tepeacagris
	};
	
	private static final Image[] MONOCHROME_MARBLE_IMAGE_IDS = new Image[] {
			Image.monochrome_marble_svh_40_65_00, Image.monochrome_marble_svh_40_65_20, Image.monochrome_marble_svh_40_65_40, Image.monochrome_marble_svh_40_65_60, Image.monochrome_marble_svh_40_65_80
	};
	
	public WalnutStyle()
	{
		// Same argument order as the other styles: floor, wall, buttons, marble textures,
		// monochrome marbles.
		super(WOOD_FLOOR_TEXTURE_IMAGE_ID, WOOD_WALL_TEXTURE_IMAGE_ID, WOODEN_BUTTON_IMAGE_IDS, MARBLE_TEXTURE_RESOURCE_IDS, MONOCHROME_MARBLE_IMAGE_IDS);
	}
}
