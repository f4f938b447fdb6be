/*
 * Defines the Kingwood look of a puzzle pack: floor and wall wood textures, twelve button images,
 * six marble texture drawables and five monochrome marble images. The constructor passes these
 * static constants straight to PuzzlePackStyle, so each instance uses the same arrays.
 */
package com.syletra.plunk.PuzzlePack.Styles;

import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Images.Image;
import com.syletra.plunk.library.common.R;

public class KingwoodStyle extends PuzzlePackStyle
 {
	private static final Image WOOD_WALL_TEXTURE_IMAGE_ID = Image.packs_kingwood_wood_wall;
	private static final Image WOOD_FLOOR_TEXTURE_IMAGE_ID = Image.packs_kingwood_wood_floor;

	/**
	 * Six distinct buttons listed twice, giving twelve slots where slot i and slot i + 6 match.
	 */
	private final static Image[] WOODEN_BUTTON_IMAGE_IDS = new Image[] {
			Image.wooden_button_kingwood_01, Image.wooden_button_kingwood_02, Image.wooden_button_kingwood_03, Image.wooden_button_kingwood_04, Image.wooden_button_kingwood_05, Image.wooden_button_kingwood_06,
			Image.wooden_button_kingwood_01, Image.wooden_button_kingwood_02, Image.wooden_button_kingwood_03, Image.wooden_button_kingwood_04, Image.wooden_button_kingwood_05, Image.wooden_button_kingwood_06 };
	
	/**
	 * Six textures here, one more than most of the other styles in this package.
	 */
	private static final int[] MARBLE_TEXTURE_RESOURCE_IDS = new int[] {
			R.drawable.packs_kingwood_marbles_amethystalcove,
			R.drawable.packs_kingwood_marbles_arcticswimminghole,
			R.drawable.packs_kingwood_marbles_garnet,
			R.drawable.packs_kingwood_marbles_girlsbestfriend,
			R.drawable.packs_kingwood_marbles_jade,
			R.drawable.packs_kingwood_marbles_radioactivegel
	};
	
	private static final Image[] MONOCHROME_MARBLE_IMAGE_IDS = new Image[] {
			Image.monochrome_marble_gem_jade, Image.monochrome_marble_gem_lapislazuli, Image.monochrome_marble_gem_moonstone, Image.monochrome_marble_gem_peridot, Image.monochrome_marble_gem_pinkpearl
	};
	
	public KingwoodStyle()
	{
		// Wall is declared above floor in this class, yet floor is still passed first, in the same
		// order as the other styles.
		super(WOOD_FLOOR_TEXTURE_IMAGE_ID, WOOD_WALL_TEXTURE_IMAGE_ID, WOODEN_BUTTON_IMAGE_IDS, MARBLE_TEXTURE_RESOURCE_IDS, MONOCHROME_MARBLE_IMAGE_IDS);
	}
}
