// Shim for utilcode's PathUtils under its obfuscated name: hands on to PathUtils.
package com.blankj.utilcode.util;

public final class r0 {
    public static String m() {
        return PathUtils.getExternalAppPicturesPath();
    }

    public static String K() {
        return PathUtils.getExternalPicturesPath();
    }
}
