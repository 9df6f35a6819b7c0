// Shim for utilcode's ScreenUtils under its obfuscated name: hands on to ScreenUtils.
package com.blankj.utilcode.util;

public final class c1 {
    public static int g() {
        return ScreenUtils.getScreenWidth();
    }

    public static int e() {
        return ScreenUtils.getScreenHeight();
    }

    public static float c() {
        return ScreenUtils.getScreenDensity();
    }
}
