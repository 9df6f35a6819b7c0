// Stand-in for blankj SizeUtils: dp to px.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class g1 {
    public static int b(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
