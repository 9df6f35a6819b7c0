// Stand-in for blankj PathUtils: the app's external pictures dir (m) and the public pictures dir (K).
package com.blankj.utilcode.util;

import android.os.Environment;

public final class r0 {
    public static String m() {
        return AppHolder.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public static String K() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
