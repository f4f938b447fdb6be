package com.syletra.plunk.Utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws bitmaps of up to width by height pixels onto a canvas through a mask: a bitmap the size of
 * the canvas whose alpha says where drawing shows. Each draw goes through one work bitmap, which
 * is kept between draws and freed by recycle.
 */
public class MaskDrawer
{
	//
	// Member variables
	//
	private final Bitmap _mask;
	private Bitmap _work_bitmap;
	private final Canvas _work_canvas;
	private final Paint _mask_paint;
	private final Paint _bitmap_paint;
	private final Paint _work_paint;
	
	
	public MaskDrawer(int width, int height, Bitmap mask)
	{
		_mask = mask;
		// At least 1 by 1, since createBitmap rejects a zero size.
		_work_bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		_work_canvas = new Canvas(_work_bitmap);
		
		// SRC copies the mask's part under the bitmap, alpha and all; SRC_IN then keeps the
		// bitmap only where that part is opaque.
		_mask_paint = new Paint();
		_mask_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		_bitmap_paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		_bitmap_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		_work_paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	
	
	/**
	 * Draws bitmap with its top left corner at (x, y) of the canvas, showing only where the mask
	 * (at the canvas' origin) is opaque.
	 */
	public void drawBitmapToCanvasAtPositionWithMask(Canvas canvas, Bitmap bitmap, int x, int y)
	{
		// Cleared first because SRC only replaces the pixels the mask covers; leftovers from the
		// last draw would otherwise show.
		_work_bitmap.eraseColor(0);
		// Shifted by (-x, -y) so that the mask's part under (x, y) of the canvas lands at the work
		// bitmap's origin.
		_work_canvas.drawBitmap(_mask, - x, - y, _mask_paint);
		_work_canvas.drawBitmap(bitmap, 0, 0, _bitmap_paint);
		// The bitmap was cut to the work bitmap's size, so any part beyond width by height does
		// not show.
		canvas.drawBitmap(_work_bitmap, x, y, _work_paint);
	}
	
	
	public void recycle()
	{
		if (_work_bitmap != null)
		{
			_work_bitmap.recycle();
			// Set to null so that a second recycle does nothing.
			_work_bitmap = null;
		}
	}
}
