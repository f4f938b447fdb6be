package com.syletra.plunk.Utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * A button made of a surface standing over its drop shadow. The shadow fills (0, 0) to its layout
 * width and height; the surface sits at its offset above it, and while the button is pressed it
 * sinks onto the shadow by that offset once more. Every size is a fraction of the layout scale.
 * A click plays a button click sound before the click listener runs.
 */
public class WoodenButton extends ScaledLayout
{
	//
	// Member variables
	//
	private ScaledLayout.LayoutParams _surface_layout_params = null;
	/**
	 * Offsets and sizes are fractions of the layout scale, set once by configureButton.
	 */
	private float _surface_layout_x_offset = 0.0f;
	private float _surface_layout_y_offset = 0.0f;
	private float _surface_layout_width = 0.0f;
	private float _surface_layout_height = 0.0f;
	
	
	public WoodenButton(Context context)
	{
		super(context);
	}
	
	
	/**
	 * The shadow is added first so that the surface draws over it.
	 */
	protected void configureButton(View surface, Drawable shadow,
			float surface_layout_width, float surface_layout_height,
			float surface_layout_x_offset, float surface_layout_y_offset,
			float shadow_layout_width, float shadow_layout_height)
	{
		_surface_layout_width = surface_layout_width;
		_surface_layout_height = surface_layout_height;
		_surface_layout_x_offset = surface_layout_x_offset;
		_surface_layout_y_offset = surface_layout_y_offset;
		
		ImageView shadow_view = new ImageView(getContext());
		shadow_view.setImageDrawable(shadow);
		shadow_view.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(shadow_view, new ScaledLayout.LayoutParams(0.0f, 0.0f, shadow_layout_width, shadow_layout_height));
		
		// placeSurface fills this rectangle in. The same object stays as the surface's params, so
		// later changes to it move the surface.
		_surface_layout_params = new ScaledLayout.LayoutParams(0.0f, 0.0f, 0.0f, 0.0f);
		placeSurface(false);
		addView(surface, _surface_layout_params);
	}
	
	
	@Override
	public void setPressed(boolean pressed)
	{
		super.setPressed(pressed);
		
		// Before configureButton there is no surface to move.
		if (_surface_layout_params != null)
		{
			placeSurface(pressed);
			// The params were changed in place, so a layout pass has to be requested to apply
			// them.
			requestLayout();
		}
	}
	
	
	@Override
	public boolean performClick()
	{
		Globals.getSounds().playRandomButtonClickSound(1.0f);
		return super.performClick();
	}
	
	
	private void placeSurface(boolean pressed)
	{
		// Pressing doubles the offset. With an offset of 0.01 and a width of 0.2, the surface
		// spans 0.01 to 0.21 when up and 0.02 to 0.22 when down.
		final float offset_factor = pressed ? 2.0f : 1.0f;
		_surface_layout_params.left = offset_factor * _surface_layout_x_offset;
		_surface_layout_params.top = offset_factor * _surface_layout_y_offset;
		_surface_layout_params.right = _surface_layout_params.left + _surface_layout_width;
		_surface_layout_params.bottom = _surface_layout_params.top + _surface_layout_height;
	}
}
