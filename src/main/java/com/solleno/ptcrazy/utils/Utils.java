/*
 * Static helpers for handling downloaded APK files. They take a file name from a URL, check a
 * file's first four bytes against two archive signatures, read an archive's version code, resolve
 * a MIME type from the extension, launch the system installer, and check whether a package is
 * installed.
 */
package com.solleno.ptcrazy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class Utils {

    /**
     * The two four-byte signatures that isArchiveFile compares with a file's first four bytes.
     */
    private static byte[] ZIP_HEADER_1 = new byte[] { 80, 75, 3, 4 };
    private static byte[] ZIP_HEADER_2 = new byte[] { 80, 75, 5, 6 };
    private static final String TAG = "Utils";

    /**
     * Returns 0 when the file is missing, fails the signature check, cannot be parsed, or a
     * runtime error occurs, so 0 stands for no readable version.
     */
    public static int getApkFileVersionCode(Context context, File f) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (f.exists() && isArchiveFile(f)) {
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
                        f.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Takes the text after the last slash and drops any query: "dl/app.apk?t=1" gives "app.apk".
     * Null or empty input gives "".
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf("?"));
        }
        return name;
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        // Uses the text after the last dot in lower case: "App.APK" gives "apk". A name with no
        // dot yields the whole name, and an unknown extension yields null from MimeTypeMap.
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static void installAPK(Context context, File file) {
        // A null context or file, or a missing file, returns without doing anything.
        if (context == null || file == null || !file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * Android 7.0 调用安装代码
             */
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            /**
             * Android 7.0以前 调用安装代码
             */
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failure to launch the installer is printed rather than thrown to the caller.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isArchiveFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }

        boolean isArchiveFile = false;
        byte[] buffer = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A file shorter than four bytes fails the length check and counts as not an archive.
            if (in.read(buffer, 0, 4) == 4
                    && (Arrays.equals(ZIP_HEADER_1, buffer) || Arrays.equals(ZIP_HEADER_2, buffer))) {
                isArchiveFile = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                // The stream is closed whether or not the read succeeded, and a failed close is
                // ignored.
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return isArchiveFile;
    }

    /**
     * 检测是否安装了对应的packageName
     * @param context
     * @param packageName
     * @return
     * */
    public static boolean isInstalledApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean installed = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That
            // exception and any runtime error both count as not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            installed = false;
        }
        return installed;
    }
}
