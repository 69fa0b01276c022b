package com.torvelin.mofread.util;

import android.graphics.Bitmap;

/**
 * Box blur: a horizontal, then a vertical running average over 2 * radius + 1 pixels.
 */
public class FastBlur {

    /**
     * Blurs a copy of the bitmap, or the bitmap itself when reuse is true (it must then be
     * mutable).
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean reuse) {
        Bitmap bitmap = reuse ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blurLine(pixels, temp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(temp, pixels, x, w, h, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages the len pixels at start, start + step, ... of src into dst; pixels past the ends
     * repeat the edge pixel.
     */
    private static void blurLine(int[] src, int[] dst, int start, int step, int len, int radius) {
        int div = 2 * radius + 1;
        int a = 0, r = 0, g = 0, b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = src[start + clamp(i, len) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < len; i++) {
            dst[start + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
            int in = src[start + clamp(i + radius + 1, len) * step];
            int out = src[start + clamp(i - radius, len) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}
