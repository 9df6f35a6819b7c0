// Stand-in for blankj StringUtils: isEmpty.
package com.blankj.utilcode.util;

public final class i1 {
    public static boolean g(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
