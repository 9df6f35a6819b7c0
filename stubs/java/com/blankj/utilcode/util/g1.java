// Shim for utilcode's SizeUtils under its obfuscated name: hands on to SizeUtils.
package com.blankj.utilcode.util;

public final class g1 {
    public static int b(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
