/*
 * Defines the Rosewood look of a puzzle pack: floor and wall wood textures, twelve button images,
 * five marble texture drawables and five monochrome marble images. The constructor forwards these
 * static constants unchanged to PuzzlePackStyle, so instances share the same arrays.
 */
package com.syletra.plunk.PuzzlePack.Styles;

import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Images.Image;
import com.syletra.plunk.library.common.R;

public class RosewoodStyle extends PuzzlePackStyle
{
	private static final Image WOOD_FLOOR_TEXTURE_IMAGE_ID = Image.packs_rosewood_wood_floor;
	private static final Image WOOD_WALL_TEXTURE_IMAGE_ID = Image.packs_rosewood_wood_wall;

	/**
	 * The second row repeats the first, so slot i and slot i + 6 hold the same button image.
	 */
	private final static Image[] WOODEN_BUTTON_IMAGE_IDS = new Image[] {
			Image.wooden_button_rosewood_01, Image.wooden_button_rosewood_02, Image.wooden_button_rosewood_03, Image.wooden_button_rosewood_04, Image.wooden_button_rosewood_05, Image.wooden_button_rosewood_06,
			Image.wooden_button_rosewood_01, Image.wooden_button_rosewood_02, Image.wooden_button_rosewood_03, Image.wooden_button_rosewood_04, Image.wooden_button_rosewood_05, Image.wooden_button_rosewood_06 };

	/**
	 * Android drawable ids, kept as ints rather than Image values.
	 */
	private static final int[] MARBLE_TEXTURE_RESOURCE_IDS = new int[] {
			R.drawable.packs_rosewood_marbles_amethystsand,
			R.drawable.packs_rosewood_marbles_crystalcandy,
			R.drawable.packs_rosewood_marbles_hosingofftheevidence,
			R.drawable.packs_rosewood_marbles_peleslake,
			R.drawable.packs_rosewood_marbles_yellowstonelake
	};
	
	private static final Image[] MONOCHROME_MARBLE_IMAGE_IDS = new Image[] {
			Image.monochrome_marble_svh_80_15_10, Image.monochrome_marble_svh_80_15_30, Image.monochrome_marble_svh_80_15_50, Image.monochrome_marble_svh_80_15_70, Image.monochrome_marble_svh_80_15_90
	};
	
	public RosewoodStyle()
	{
		// Passed as floor, wall, buttons, marble textures, monochrome marbles.
		super(WOOD_FLOOR_TEXTURE_IMAGE_ID, WOOD_WALL_TEXTURE_IMAGE_ID, WOODEN_BUTTON_IMAGE_IDS, MARBLE_TEXTURE_RESOURCE_IDS, MONOCHROME_MARBLE_IMAGE_IDS );
	}
}
