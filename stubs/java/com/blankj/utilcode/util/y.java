// Shim for utilcode's DeviceUtils under its obfuscated name: hands on to DeviceUtils.
package com.blankj.utilcode.util;

public final class y {
    public static String b() {
        return DeviceUtils.getAndroidID();
    }
}
