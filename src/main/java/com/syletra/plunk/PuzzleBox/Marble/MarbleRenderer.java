package com.syletra.plunk.PuzzleBox.Marble;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.WeakHashMap;

/**
 * Draws a marble seen from above into a bitmap of the marble's diameter: its texture wrapped round
 * a sphere (longitude across the texture's width, latitude down its height) and turned by the
 * marble's 4x4 rotation matrix (column-major, as android.opengl.Matrix keeps it), then tinted by
 * the monochrome marble image, whose alpha also gives the marble its edge. A dropped marble is
 * drawn darker. The one output bitmap is reused by every call, so it is only valid until the
 * next call.
 */
public class MarbleRenderer {
    private static final float DROPPED_BRIGHTNESS = 0.45f;

    private final int _marble_diameter;
    private final int _texture_width;
    private final int _texture_height;

    // For each pixel inside the disc: its index and the unit normal of the sphere there.
    private final int[] _disc_pixel_indices;
    private final float[] _x_normals;
    private final float[] _y_normals;
    private final float[] _z_normals;

    private final int[] _output_pixels;
    private Bitmap _output_bitmap;

    // The pixels of each texture (at texture size) and monochrome image (at the diameter) seen.
    private final WeakHashMap<Bitmap, int[]> _texture_pixels = new WeakHashMap<Bitmap, int[]>();
    private final WeakHashMap<Bitmap, int[]> _monochrome_pixels = new WeakHashMap<Bitmap, int[]>();

    public MarbleRenderer(int marble_diameter, int texture_width, int texture_height) {
        // A diameter under 1 is raised to 1, so the arrays and the output bitmap never have a zero
        // size.
        _marble_diameter = Math.max(marble_diameter, 1);
        _texture_width = texture_width;
        _texture_height = texture_height;

        float radius = _marble_diameter / 2f;
        int num_disc_pixels = 0;
        int[] disc_pixel_indices = new int[_marble_diameter * _marble_diameter];
        float[] x_normals = new float[disc_pixel_indices.length];
        float[] y_normals = new float[disc_pixel_indices.length];
        float[] z_normals = new float[disc_pixel_indices.length];
        for (int y = 0; y < _marble_diameter; y++) {
            for (int x = 0; x < _marble_diameter; x++) {
                // Screen axes: x to the right, y down, z out of the screen towards the viewer.
                float x_normal = (x + 0.5f - radius) / radius;
                float y_normal = (y + 0.5f - radius) / radius;
                float squared_length = x_normal * x_normal + y_normal * y_normal;
                // Pixel centres (the +0.5) decide the disc. With diameter 4, the corner pixel sits
                // at (-0.75, -0.75), squared length 1.125, so it is outside.
                if (squared_length <= 1f) {
                    disc_pixel_indices[num_disc_pixels] = y * _marble_diameter + x;
                    x_normals[num_disc_pixels] = x_normal;
                    y_normals[num_disc_pixels] = y_normal;
                    // Only the visible hemisphere is needed. The test above keeps the square
                    // root's argument non-negative.
                    z_normals[num_disc_pixels] = (float) Math.sqrt(1f - squared_length);
                    num_disc_pixels++;
                }
            }
        }
        // Trimmed to the disc, so renderToBitmap loops over no pixel outside it.
        _disc_pixel_indices = Arrays.copyOf(disc_pixel_indices, num_disc_pixels);
        _x_normals = Arrays.copyOf(x_normals, num_disc_pixels);
        _y_normals = Arrays.copyOf(y_normals, num_disc_pixels);
        _z_normals = Arrays.copyOf(z_normals, num_disc_pixels);

        // Pixels outside the disc are never written, so they stay 0 (fully transparent) on every
        // call.
        _output_pixels = new int[_marble_diameter * _marble_diameter];
        _output_bitmap = Bitmap.createBitmap(_marble_diameter, _marble_diameter, Bitmap.Config.ARGB_8888);
    }

    public Bitmap renderToBitmap(Bitmap texture, Bitmap monochrome_image, float[] transformation_matrix, boolean dropped) {
        int[] texture_pixels = getPixels(_texture_pixels, texture, _texture_width, _texture_height);
        // Without a monochrome image the tint is opaque white: the texel is shown unchanged and
        // fully opaque.
        int[] monochrome_pixels = monochrome_image == null ? null : getPixels(_monochrome_pixels, monochrome_image, _marble_diameter, _marble_diameter);
        float brightness = dropped ? DROPPED_BRIGHTNESS : 1f;
        float[] m = transformation_matrix;

        for (int i = 0; i < _disc_pixel_indices.length; i++) {
            float x = _x_normals[i];
            float y = _y_normals[i];
            float z = _z_normals[i];
            // The point of the marble's own surface seen here: the view normal turned back by the
            // transpose (the inverse) of the rotation.
            float x_surface = m[0] * x + m[1] * y + m[2] * z;
            float y_surface = m[4] * x + m[5] * y + m[6] * z;
            float z_surface = m[8] * x + m[9] * y + m[10] * z;

            // atan2 spans -pi to pi, which maps to 0 to 1. The value 1 itself is clamped to the
            // last column below.
            float longitude = (float) (Math.atan2(y_surface, x_surface) / (2 * Math.PI) + 0.5);
            // Rounding can push z_surface slightly past +-1, where acos would return NaN.
            float latitude = (float) (Math.acos(Math.max(-1f, Math.min(1f, z_surface))) / Math.PI);
            int u = Math.min((int) (longitude * _texture_width), _texture_width - 1);
            int v = Math.min((int) (latitude * _texture_height), _texture_height - 1);
            int texel = texture_pixels[v * _texture_width + u];

            int pixel_index = _disc_pixel_indices[i];
            int tint = monochrome_pixels == null ? 0xffffffff : monochrome_pixels[pixel_index];
            int alpha = tint >>> 24;
            // The integer division runs before the brightness factor. For example, 200 * 128 / 255
            // = 100, or 45 for a dropped marble.
            int red = (int) (((texel >> 16) & 0xff) * ((tint >> 16) & 0xff) / 255 * brightness);
            int green = (int) (((texel >> 8) & 0xff) * ((tint >> 8) & 0xff) / 255 * brightness);
            int blue = (int) ((texel & 0xff) * (tint & 0xff) / 255 * brightness);
            // Alpha comes from the tint alone, so the monochrome image's edge gives the marble its
            // outline.
            _output_pixels[pixel_index] = (alpha << 24) | (red << 16) | (green << 8) | blue;
        }

        _output_bitmap.setPixels(_output_pixels, 0, _marble_diameter, 0, 0, _marble_diameter, _marble_diameter);
        return _output_bitmap;
    }

    /**
     * Recycles the shared output bitmap, so a bitmap returned earlier can no longer be drawn.
     */
    public void free() {
        if (_output_bitmap != null) {
            _output_bitmap.recycle();
            _output_bitmap = null;
        }
        _texture_pixels.clear();
        _monochrome_pixels.clear();
    }

    /**
     * Cached per source bitmap, held weakly, so a scaled copy is made once. Sizes are fixed per
     * renderer, so a cached array always matches the requested size.
     */
    private static int[] getPixels(WeakHashMap<Bitmap, int[]> cache, Bitmap bitmap, int width, int height) {
        int[] pixels = cache.get(bitmap);
        if (pixels == null) {
            Bitmap sized_bitmap = bitmap;
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                sized_bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            pixels = new int[width * height];
            sized_bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            cache.put(bitmap, pixels);
        }
        return pixels;
    }
}
