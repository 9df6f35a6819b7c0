// Shim for utilcode's AppUtils under its obfuscated name: hands on to AppUtils.
package com.blankj.utilcode.util;

import java.io.File;

public final class d_2 {
    public static String j() {
        return AppUtils.getAppName();
    }

    public static AppUtils.AppInfo b(File apk) {
        return AppUtils.getApkInfo(apk);
    }

    public static void I(String path) {
        AppUtils.installApp(path);
    }

    public static boolean N(String pkg) {
        return AppUtils.isAppInstalled(pkg);
    }
}
