/*
 * Defines the Mahogany look of a puzzle pack: floor and wall wood textures, twelve button images,
 * five marble texture drawables and five monochrome marble images. Its constructor only forwards
 * these static constants to PuzzlePackStyle, so all instances share one set of arrays.
 */
package com.syletra.plunk.PuzzlePack.Styles;

import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Images.Image;
import com.syletra.plunk.library.common.R;

public class MahoganyStyle extends PuzzlePackStyle
{
	private static final Image WOOD_FLOOR_TEXTURE_IMAGE_ID = Image.packs_mahogany_wood_floor;
	private static final Image WOOD_WALL_TEXTURE_IMAGE_ID = Image.packs_mahogany_wood_wall;

	/**
	 * Twelve slots built from six images listed twice, so slots i and i + 6 are the same.
	 */
	private final static Image[] WOODEN_BUTTON_IMAGE_IDS = new Image[] {
			Image.wooden_button_mahogany_01, Image.wooden_button_mahogany_02, Image.wooden_button_mahogany_03, Image.wooden_button_mahogany_04, Image.wooden_button_mahogany_05, Image.wooden_button_mahogany_06,
			Image.wooden_button_mahogany_01, Image.wooden_button_mahogany_02, Image.wooden_button_mahogany_03, Image.wooden_button_mahogany_04, Image.wooden_button_mahogany_05, Image.wooden_button_mahogany_06 };

	/**
	 * Drawable resource ids, unlike the Image values used for the other sets.
	 */
	private static final int[] MARBLE_TEXTURE_RESOURCE_IDS = new int[] {
			R.drawable.packs_mahogany_marbles_alienbrain,
			R.drawable.packs_mahogany_marbles_blackmarble,
			R.drawable.packs_mahogany_marbles_goldbandagate,
			R.drawable.packs_mahogany_marbles_poseidonspalace,
			R.drawable.packs_mahogany_marbles_shotinalaska
	};
	
	private static final Image[] MONOCHROME_MARBLE_IMAGE_IDS = new Image[] {
			Image.monochrome_marble_gem_amethyst, Image.monochrome_marble_gem_citrine, Image.monochrome_marble_gem_emerald, Image.monochrome_marble_gem_jasper, Image.monochrome_marble_gem_onyx
	};
	
	public MahoganyStyle()
	{
		// Order is floor, wall, buttons, marble textures, monochrome marbles.
		super(WOOD_FLOOR_TEXTURE_IMAGE_ID, WOOD_WALL_TEXTURE_IMAGE_ID, WOODEN_BUTTON_IMAGE_IDS, MARBLE_TEXTURE_RESOURCE_IDS, MONOCHROME_MARBLE_IMAGE_IDS);
	}
}
