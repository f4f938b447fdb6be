package com.syletra.plunk.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out each child at the rectangle its LayoutParams give as fractions of the layout scale: a
 * size in pixels, usually the width (or height) of the screen the layout was drawn for. A child
 * at (0.25, 0.1, 0.5, 0.2) with a layout scale of 1000 is placed from (250, 100) to (500, 200).
 * Vertical fractions are fractions of the same scale, so they may pass 1.0 on a layout taller
 * than the scale. Without a fixed size the layout measures to the extent of its children. Child
 * ScaledLayouts are given the same layout scale.
 */
public class ScaledLayout extends ViewGroup
{
	//
	// Member variables
	//
	private float _layout_scale = 0.0f;  // pixels
	
	
	public ScaledLayout(Context context)
	{
		super(context);
	}
	
	
	public ScaledLayout(Context context, AttributeSet attribute_set)
	{
		super(context, attribute_set);
	}
	
	
	public void setLayoutScale(float layout_scale)
	{
		// An unchanged scale skips the relayout, so a parent's onMeasure passing the same scale
		// requests no new layout.
		if (layout_scale != _layout_scale)
		{
			_layout_scale = layout_scale;
			onLayoutScaleChanged(layout_scale);
		}
	}
	
	
	/**
	 * Subclasses resize what the fractions do not cover (text sizes) here, after calling this.
	 */
	protected void onLayoutScaleChanged(float layout_scale)
	{
		// The children's pixel rectangles depend on the scale, so they have to be measured again.
		requestLayout();
	}
	
	
	@Override
	protected void onMeasure(int width_measure_spec, int height_measure_spec)
	{
		int extent_right = 0;
		int extent_bottom = 0;
		
		final int num_children = getChildCount();
		for (int i_child = 0; i_child < num_children; ++i_child)
		{
			final View child = getChildAt(i_child);
			if (child.getVisibility() != GONE)
			{
				// The scale is passed down before the child is measured, so the child's own
				// children use it in the same pass.
				if (child instanceof ScaledLayout)
				{
					((ScaledLayout) child).setLayoutScale(_layout_scale);
				}
				
				// Every child must carry ScaledLayout.LayoutParams; any other kind fails this
				// cast.
				final LayoutParams layout_params = (LayoutParams) child.getLayoutParams();
				final int left = scale(layout_params.left);
				final int top = scale(layout_params.top);
				final int right = scale(layout_params.right);
				final int bottom = scale(layout_params.bottom);
				// Each child gets exactly its rectangle's size. A reversed rectangle measures as 0
				// instead of a negative size.
				child.measure(MeasureSpec.makeMeasureSpec(Math.max(right - left, 0), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(Math.max(bottom - top, 0), MeasureSpec.EXACTLY));
				
				// The furthest right and bottom edges, so a layout without a fixed size wraps all
				// its children. A right of 0.5 at scale 1000 gives 500.
				extent_right = Math.max(extent_right, right);
				extent_bottom = Math.max(extent_bottom, bottom);
			}
		}
		
		// resolveSize keeps the extent unless the parent's spec fixes or caps it.
		setMeasuredDimension(resolveSize(extent_right, width_measure_spec),
				resolveSize(extent_bottom, height_measure_spec));
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		final int num_children = getChildCount();
		for (int i_child = 0; i_child < num_children; ++i_child)
		{
			final View child = getChildAt(i_child);
			if (child.getVisibility() != GONE)
			{
				final LayoutParams layout_params = (LayoutParams) child.getLayoutParams();
				// The same rounding as in onMeasure, so each child is placed at exactly the size
				// it was measured at.
				child.layout(scale(layout_params.left), scale(layout_params.top),
						scale(layout_params.right), scale(layout_params.bottom));
			}
		}
	}
	
	
	private int scale(float fraction)
	{
		// With a scale of 0, as before setLayoutScale, every child lands at 0 with no size.
		return Math.round(fraction * _layout_scale);
	}
	
	
	/**
	 * A child's rectangle: its left, top, right and bottom edges as fractions of the layout scale.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public float left;
		public float top;
		public float right;
		public float bottom;
		
		
		public LayoutParams(float left, float top, float right, float bottom)
		{
			// ScaledLayout never reads these base sizes; only the fractions decide the rectangle.
			super(WRAP_CONTENT, WRAP_CONTENT);
			
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}
}
