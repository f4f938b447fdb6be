/*
 * Defines the Camatillo look of a puzzle pack as fixed image sets: a floor and a wall wood
 * texture, twelve button images, five marble texture drawables and five monochrome marble images.
 * The constructor only hands these constants to PuzzlePackStyle, so every instance shares the same
 * static arrays.
 */
package com.syletra.plunk.PuzzlePack.Styles;

import com.syletra.plunk.PuzzlePack.PuzzlePackStyle;
import com.syletra.plunk.Utilities.Images.Image;
import com.syletra.plunk.library.common.R;

public class CamatilloStyle extends PuzzlePackStyle
{
	private static final Image WOOD_FLOOR_TEXTURE_IMAGE_ID = Image.packs_camatillo_wood_floor;
	private static final Image WOOD_WALL_TEXTURE_IMAGE_ID = Image.packs_camatillo_wood_wall;

	/**
	 * The six button images repeat once in the same order, so slot i and slot i + 6 show the same
	 * image.
	 */
	private final static Image[] WOODEN_BUTTON_IMAGE_IDS = new Image[] {
			Image.wooden_button_camatillo_01, Image.wooden_button_camatillo_02, Image.wooden_button_camatillo_03, Image.wooden_button_camatillo_04, Image.wooden_button_camatillo_05, Image.wooden_button_camatillo_06,
			Image.wooden_button_camatillo_01, Image.wooden_button_camatillo_02, Image.wooden_button_camatillo_03, Image.wooden_button_camatillo_04, Image.wooden_button_camatillo_05, Image.wooden_button_camatillo_06 };
	
	/**
	 * Android drawable resource ids, held as ints rather than Image values.
	 */
	private static final int[] MARBLE_TEXTURE_RESOURCE_IDS = new int[] {
			R.drawable.packs_camatillo_marbles_crystaltiles,
			R.drawable.packs_camatillo_marbles_dantesafterlife,
			R.drawable.packs_camatillo_marbles_emeraldcity,
			R.drawable.packs_camatillo_marbles_jadereptile,
			R.drawable.packs_camatillo_marbles_liquidcrystal
	};
	
	private static final Image[] MONOCHROME_MARBLE_IMAGE_IDS = new Image[] {
			Image.monochrome_marble_gem_rosequartz, Image.monochrome_marble_gem_ruby, Image.monochrome_marble_gem_sapphire, Image.monochrome_marble_gem_smokeytopaz, Image.monochrome_marble_gem_tigerseye
	};
	
	public CamatilloStyle()
	{
		// Arguments go in the order floor, wall, buttons, marble textures, monochrome marbles.
		super(WOOD_FLOOR_TEXTURE_IMAGE_ID, WOOD_WALL_TEXTURE_IMAGE_ID, WOODEN_BUTTON_IMAGE_IDS, MARBLE_TEXTURE_RESOURCE_IDS, MONOCHROME_MARBLE_IMAGE_IDS);
	}
}
