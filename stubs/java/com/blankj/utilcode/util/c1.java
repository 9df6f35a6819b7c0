// Stand-in for blankj ScreenUtils: screen width, height and density from the system display metrics.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class c1 {
    public static int g() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int e() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float c() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
