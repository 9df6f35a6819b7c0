// Stand-in for blankj DeviceUtils: the Android ID.
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class y {
    public static String b() {
        String id = Settings.Secure.getString(AppHolder.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
