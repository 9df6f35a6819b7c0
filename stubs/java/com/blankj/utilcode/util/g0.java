// Shim for utilcode's ImageUtils under its obfuscated name: hands on to ImageUtils.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public final class g0 {
    public static Bitmap I0(Bitmap src, int width, int height) {
        return ImageUtils.scale(src, width, height);
    }

    public static boolean y0(Bitmap src, String path, Bitmap.CompressFormat format) {
        return ImageUtils.save(src, path, format);
    }
}
