// Shim for utilcode's SPUtils under its obfuscated name: hands on to SPUtils.getInstance().
package com.blankj.utilcode.util;

public final class b1 {
    private final SPUtils sp;

    private b1(SPUtils sp) {
        this.sp = sp;
    }

    public static b1 i() {
        return new b1(SPUtils.getInstance());
    }

    public void B(String key, String value) {
        sp.put(key, value);
    }
}
