package com.syletra.plunk.PuzzlePack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syletra.plunk.Utilities.Globals;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.Images.Image;

/**
 * The look shared by every level of a pack: its wood floor and wall, one wooden button image per
 * level position, and the marble textures and monochrome marbles its marbles wear. One style
 * object serves every pack and level of that style, so the "next" marble texture and monochrome
 * marble go round each list in turn and marbles made one after another differ.
 */
public class PuzzlePackStyle
{
	//
	// Member variables
	//
	private final Image _wood_floor_texture_image_id;
	private final Image _wood_wall_texture_image_id;
	private final Image[] _wooden_button_image_ids;
	private final int[] _marble_texture_resource_ids;
	private final Image[] _monochrome_marble_image_ids;
	/**
	 * These counters are shared by every user of this style, hence the synchronized getters.
	 */
	private int _i_next_marble_texture = 0;
	private int _i_next_monochrome_marble = 0;
	
	
	public PuzzlePackStyle(Image wood_floor_texture_image_id, Image wood_wall_texture_image_id,
			Image[] wooden_button_image_ids, int[] marble_texture_resource_ids,
			Image[] monochrome_marble_image_ids)
	{
		_wood_floor_texture_image_id = wood_floor_texture_image_id;
		_wood_wall_texture_image_id = wood_wall_texture_image_id;
		_wooden_button_image_ids = wooden_button_image_ids;
		_marble_texture_resource_ids = marble_texture_resource_ids;
		_monochrome_marble_image_ids = monochrome_marble_image_ids;
	}
	
	
	public Image getWoodFloorTextureImageId()
	{
		return _wood_floor_texture_image_id;
	}
	
	
	public Image getWoodWallTextureImageId()
	{
		return _wood_wall_texture_image_id;
	}
	
	
	/**
	 * The index is zero-based: the button at position 1 (of a page or a pack) takes index 0.
	 */
	public Image getWoodenButtonImageId(int index)
	{
		// There is no range check: an index past the list throws ArrayIndexOutOfBoundsException.
		return _wooden_button_image_ids[index];
	}
	
	
	/**
	 * Decodes the next marble texture of the list, at the size it is stored.
	 */
	public synchronized Bitmap getNextMarbleTexture()
	{
		final int resource_id = _marble_texture_resource_ids[_i_next_marble_texture];
		// Wraps around the list: 3 textures give 0, 1, 2, 0. An empty list already throws on the
		// read above.
		_i_next_marble_texture = (_i_next_marble_texture + 1) % _marble_texture_resource_ids.length;
		
		// A fresh bitmap is decoded on every call. Nothing is cached here.
		return BitmapFactory.decodeResource(Globals.getApplicationContext().getResources(), resource_id);
	}
	
	
	/**
	 * The next monochrome marble of the list, scaled to the given diameter in pixels.
	 */
	public synchronized Bitmap getNextMonochromeMarbleBitmap(int marble_diameter)
	{
		final Image image_id = _monochrome_marble_image_ids[_i_next_monochrome_marble];
		// Independent of the texture counter. With 3 textures and 2 images, taking one of each per
		// marble repeats the pairings every 6 marbles.
		_i_next_monochrome_marble = (_i_next_monochrome_marble + 1) % _monochrome_marble_image_ids.length;
		
		return Images.getBitmap(Globals.getApplicationContext(), image_id, marble_diameter);
	}
}
