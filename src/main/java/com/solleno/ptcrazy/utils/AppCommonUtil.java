/*
 * Reads channel and site JSON out of the installed APK's zip entries or from assets, returning
 * null when either is missing or unreadable. Maps the numeric network ids of the TopOn and GroMore
 * ad SDKs to short names. Also checks whether a context can still be used, throttles clicks with a
 * shared one-second window, and tests whether a package is installed.
 */
package com.solleno.ptcrazy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppCommonUtil {
    /**
     * Shared by every caller of isNotFastClick, so a tap on one button throttles taps on any
     * other.
     */
    private static long lastClickTime;

    /** The channel JSON (agent_id) packed into the APK as META-INF/channel_info, or null. */
    public static String getChannel(Context context) {
        return readApkEntry(context, "META-INF/channel_info");
    }

    /** The site JSON (soft_id) packed into the APK as META-INF/site_info, or null. */
    public static String getSiteInfo(Context context) {
        return readApkEntry(context, "META-INF/site_info");
    }

    /** The channel JSON (agent_id) in assets/channel.json, or null. */
    public static String readAssetsChannel(Context context) {
        try (InputStream in = context.getAssets().open("channel.json")) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readApkEntry(Context context, String name) {
        // Opens the installed APK file as a zip; a missing entry or any read error gives null, and
        // the zip is closed either way.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry(name);
            return entry == null ? null : readAll(apk.getInputStream(entry));
        } catch (Exception e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads to end of stream; the text is decoded as UTF-8 and trimmed, so a trailing newline
        // is dropped.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name()).trim();
    }

    /** The ad network behind a TopOn ad, by its network firm id. */
    public static String getTapOnPlatById(int networkFirmId) {
        // The two tables number networks differently: "csj" is 15 here but 1 in getAdPlatById, and
        // unlisted ids such as 16 give "other".
        switch (networkFirmId) {
            case 8:
                return "gdt";
            case 15:
                return "csj";
            case 22:
                return "baidu";
            case 28:
                return "ks";
            default:
                return "other";
        }
    }

    /** The ad network behind a GroMore ad, by its network platform id. */
    public static String getAdPlatById(int adNetworkPlatformId) {
        switch (adNetworkPlatformId) {
            case 1:
                return "csj";
            case 3:
                return "gdt";
            case 7:
                return "ks";
            default:
                return "other";
        }
    }

    public static boolean isValidContext(Context context) {
        // A finishing or destroyed activity is invalid; any other non-null context is valid, and
        // null is not.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static void showCustomToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** False when called again within a second. */
    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is stored even on a rejected call: calls at 5000, 5600, 6400 and 7400 ms return
        // true, false, false, true.
        boolean notFast = lastClickTime == 0 || now - lastClickTime >= 1000;
        lastClickTime = now;
        return notFast;
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // A package that is not found gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
