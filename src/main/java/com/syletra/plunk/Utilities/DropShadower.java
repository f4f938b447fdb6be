package com.syletra.plunk.Utilities;

import android.graphics.Bitmap;

/**
 * Makes the soft shadow an image casts on the surface below it: the image's shape in translucent
 * black, blurred, and displaced down and to the right as if lit from the top left.
 */
public class DropShadower
{
	//
	// Private constants
	//
	private static final int SHADOW_ALPHA = 160;  // of 255, where the shape is opaque
	private static final float SHADOW_DISTANCE = 4.0f;  // unscaled pixels, down and to the right
	private static final int NUM_BLUR_PASSES = 3;  // three box blurs come close to a gaussian
	
	
	/**
	 * Returns the shadow of bitmap, blurred by radius (unscaled pixels) times scale, and writes
	 * to offset_out the position of the shadow's top left corner relative to the bitmap's top left
	 * corner, in unscaled pixels (the caller multiplies it by its scale). The shadow is larger
	 * than the bitmap by the blur on every side.
	 */
	public static Bitmap createDropShadowBitmap(Bitmap bitmap, int[] offset_out, float scale, float radius)
	{
		// The blur radius is split over the passes, with at least 1 px per pass. For example,
		// radius 6 at scale 1.5 gives round(9 / 3) = 3.
		final int blur_radius = Math.max(1, Math.round(radius * scale / NUM_BLUR_PASSES));
		// Three passes of radius 3 spread a pixel by up to 9 px, so 9 px of padding keeps the blur
		// from being cut off.
		final int padding = blur_radius * NUM_BLUR_PASSES;
		final int source_width = bitmap.getWidth();
		final int source_height = bitmap.getHeight();
		final int width = source_width + 2 * padding;
		final int height = source_height + 2 * padding;
		
		// The shape: the source's alpha, placed inside the padding.
		int[] source_pixels = new int[source_width * source_height];
		bitmap.getPixels(source_pixels, 0, source_width, 0, 0, source_width, source_height);
		int[] alpha = new int[width * height];
		for (int y = 0; y < source_height; ++y)
		{
			for (int x = 0; x < source_width; ++x)
			{
				// Only alpha is kept, scaled to SHADOW_ALPHA. An opaque pixel gives 255 * 160 /
				// 255 = 160; alpha 128 gives 80.
				alpha[(y + padding) * width + x + padding] = (source_pixels[y * source_width + x] >>> 24) * SHADOW_ALPHA / 255;
			}
		}
		
		int[] buffer = new int[width * height];
		for (int i_pass = 0; i_pass < NUM_BLUR_PASSES; ++i_pass)
		{
			// Rows are blurred into buffer and columns back into alpha, so alpha holds the result
			// after every pass.
			boxBlur(alpha, buffer, width, height, blur_radius, true);
			boxBlur(buffer, alpha, width, height, blur_radius, false);
		}
		
		int[] shadow_pixels = new int[width * height];
		for (int i = 0; i < shadow_pixels.length; ++i)
		{
			// Alpha goes into the top byte and red, green and blue stay 0, which makes the shadow
			// black.
			shadow_pixels[i] = alpha[i] << 24;  // black
		}
		Bitmap shadow_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		shadow_bitmap.setPixels(shadow_pixels, 0, width, 0, 0, width, height);
		
		// The shadow moves by SHADOW_DISTANCE and back by the padding in unscaled pixels. Padding
		// 9 at scale 1.5 gives round(4 - 6) = -2.
		offset_out[0] = Math.round(SHADOW_DISTANCE - padding / scale);
		offset_out[1] = Math.round(SHADOW_DISTANCE - padding / scale);
		
		return shadow_bitmap;
	}
	
	
	/**
	 * One pass of a box blur along rows (horizontal) or columns, from source into destination.
	 */
	private static void boxBlur(int[] source, int[] destination, int width, int height, int blur_radius, boolean horizontal)
	{
		final int length = horizontal ? width : height;
		final int lines = horizontal ? height : width;
		final int step = horizontal ? 1 : width;
		final int window = 2 * blur_radius + 1;
		for (int i_line = 0; i_line < lines; ++i_line)
		{
			final int start = horizontal ? i_line * width : i_line;
			// The window starts centered on index 0; positions outside the line add nothing.
			int sum = 0;
			for (int i = - blur_radius; i <= blur_radius; ++i)
			{
				if (i >= 0 && i < length)
				{
					sum += source[start + i * step];
				}
			}
			for (int i = 0; i < length; ++i)
			{
				// The sum is always divided by the full window, even at the ends, as if the line
				// were padded with zeros.
				destination[start + i * step] = sum / window;
				final int i_out = i - blur_radius;
				// The window slides: the value leaving on the left is dropped and the one entering
				// on the right is added, each only when it lies within the line.
				final int i_in = i + blur_radius + 1;
				if (i_out >= 0)
				{
					sum -= source[start + i_out * step];
				}
				if (i_in < length)
				{
					sum += source[start + i_in * step];
				}
			}
		}
	}
}
