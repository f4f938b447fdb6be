/*
 * Builds a wooden button from two images fetched through Images.getBitmap. The surface goes into
 * an ImageView stretched with FIT_XY to whatever rectangle configureButton gives it, and the
 * shadow becomes a BitmapDrawable. All layout fractions pass to configureButton unchanged.
 */
package com.syletra.plunk.Utilities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A wooden button whose surface and shadow are two images.
 */
public class WoodenImageButton extends WoodenButton
{
	public WoodenImageButton(Context context, Images.Image surface_image_id, Images.Image shadow_image_id,
			float surface_layout_width, float surface_layout_height,
			float surface_layout_x_offset, float surface_layout_y_offset,
			float shadow_layout_width, float shadow_layout_height)
	{
		super(context);
		
		ImageView surface_view = new ImageView(context);
		surface_view.setImageBitmap(Images.getBitmap(surface_image_id));
		surface_view.setScaleType(ImageView.ScaleType.FIT_XY);
		// The shadow is passed as a Drawable, not a view, because configureButton makes its own
		// ImageView for it and adds it under the surface.
		BitmapDrawable shadow_drawable = new BitmapDrawable(context.getResources(), Images.getBitmap(shadow_image_id));
		
		configureButton(surface_view, shadow_drawable,
				surface_layout_width, surface_layout_height,
				surface_layout_x_offset, surface_layout_y_offset,
				shadow_layout_width, shadow_layout_height);
	}
}
