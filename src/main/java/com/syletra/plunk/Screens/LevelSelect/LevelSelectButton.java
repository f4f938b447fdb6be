package com.syletra.plunk.Screens.LevelSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syletra.plunk.LevelSpecification.LevelSpecification;
import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.Utilities.WoodenButton;

/**
 * Wooden level button: a LevelSelectButtonSurface over the wooden drop shadow. The click listener
 * is shared by every button on the page, so it finds the level through getLevelSpecification.
 */
public class LevelSelectButton extends WoodenButton
{
	private static final float BASE_LAYOUT_WIDTH = 2560.0f;  // pixels
	
	// Offsets of the surface within the button, 6 px on the 2560 px base layout
	private static final float BUTTON_SURFACE_X_OFFSET = 6.0f / BASE_LAYOUT_WIDTH;
	private static final float BUTTON_SURFACE_Y_OFFSET = 6.0f / BASE_LAYOUT_WIDTH;
	
	// The shadow is 1128 x 368 px, the size LevelSelectPageLayoutStatic gives each button
	private static final float BUTTON_SHADOW_LAYOUT_WIDTH = 1128.0f / BASE_LAYOUT_WIDTH;
	/**
	 * The height is divided by the width too, so all fractions share one scale. On a layout 1280
	 * px wide, the surface sits 3 px in and the shadow is 564 x 184 px.
	 */
	private static final float BUTTON_SHADOW_LAYOUT_HEIGHT = 368.0f / BASE_LAYOUT_WIDTH;
	
	
	/**
	 * Fixed at construction, so the shared click listener always finds the level this button was
	 * built for.
	 */
	private final LevelSpecification _level_specification;
	
	
	public LevelSelectButton(Context context, int level_number_within_pack,
			LevelSpecification level_specification, View.OnClickListener on_click_listener)
	{
		super(context);
		
		_level_specification = level_specification;
		
		LevelSelectButtonSurface button_surface = new LevelSelectButtonSurface(context,
				level_number_within_pack, level_specification);
		Bitmap drop_shadow_bitmap = Images.getBitmap(Images.Image.wooden_button_dropshadow);
		BitmapDrawable drop_shadow_drawable = new BitmapDrawable(drop_shadow_bitmap);
		// The surface gives its own size; only the offsets and shadow size come from this class.
		configureButton(button_surface, drop_shadow_drawable,
				button_surface.getButtonLayoutWidth(), button_surface.getButtonLayoutHeight(),
				BUTTON_SURFACE_X_OFFSET, BUTTON_SURFACE_Y_OFFSET,
				BUTTON_SHADOW_LAYOUT_WIDTH, BUTTON_SHADOW_LAYOUT_HEIGHT);
		
		// Clicks land on the whole button, shadow included
		this.setOnClickListener(on_click_listener);
	}
	
	
	public LevelSpecification getLevelSpecification()
	{
		return _level_specification;
	}
}
