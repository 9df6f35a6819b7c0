// Shim for utilcode's StringUtils under its obfuscated name: hands on to StringUtils.
package com.blankj.utilcode.util;

public final class i1 {
    public static boolean g(CharSequence s) {
        return StringUtils.isEmpty(s);
    }
}
