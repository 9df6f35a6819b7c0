// Stand-in for blankj AppUtils: app name, APK info, install and installed check via PackageManager.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import java.io.File;

public final class d_2 {
    public static String j() {
        Context app = AppHolder.get();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public static PackageInfo b(File apk) {
        return AppHolder.get().getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
    }

    public static void I(String path) {
        Context app = AppHolder.get();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(path)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.startActivity(intent);
    }

    public static boolean N(String pkg) {
        try {
            AppHolder.get().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
