package com.fenvaro.simpleeditor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import editor.model.FilterParams;

/**
 * Applies a colour look-up table to a mutable bitmap in place. The table is a bitmap of n*n by n
 * pixels: n tiles of n x n side by side, the tile chosen by blue, x in the tile by red, y by
 * green. The result is mixed with the original by the intensity (0 keeps the original). A
 * drawable that is not such a bitmap leaves the image unchanged.
 */
public final class ImageFilterFx implements ImageFilter {
    public final Context context;

    public ImageFilterFx(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap apply(Bitmap bitmap, FilterParams params) {
        Bitmap lut = BitmapFactory.decodeResource(context.getResources(), params.lutRes);
        if (lut == null) return bitmap;
        int n = lut.getHeight();
        if (n < 2 || lut.getWidth() != n * n) return bitmap;
        int[] table = new int[n * n * n];
        lut.getPixels(table, 0, n * n, 0, 0, n * n, n);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float k = params.intensity;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            int ri = r * (n - 1) / 255, gi = g * (n - 1) / 255, bi = b * (n - 1) / 255;
            int t = table[gi * n * n + bi * n + ri];
            int nr = (int) (r + (((t >> 16) & 0xFF) - r) * k);
            int ng = (int) (g + (((t >> 8) & 0xFF) - g) * k);
            int nb = (int) (b + ((t & 0xFF) - b) * k);
            pixels[i] = (c & 0xFF000000) | (nr << 16) | (ng << 8) | nb;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
