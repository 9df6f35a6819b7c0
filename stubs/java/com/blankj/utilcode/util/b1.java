// Stand-in for blankj SPUtils: the default instance over SharedPreferences.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class b1 {
    private static b1 instance;
    private final SharedPreferences sp;

    private b1(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized b1 i() {
        if (instance == null) {
            instance = new b1(AppHolder.get().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public void B(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
