// Stand-in for the TopOn (AnyThink) SDK entry point: no network; init only records the app id.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    private static boolean logDebug;
    private static String appId;

    public static void init(Context context, String id, String key) {
        appId = id;
        if (logDebug) {
            Log.d("ATSDK", "init " + id);
        }
    }

    public static void setNetworkLogDebug(boolean debug) {
        logDebug = debug;
    }

    /**
     * This stub gives back a fixed string, unlike TopOn, whose call gives the SDK's own version
     * name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
        Log.d("ATSDK", "integration check: stand-in, no ad networks, app id " + appId);
    }

    public static void testModeDeviceInfo(Context context, final DeviceInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.deviceInfo("{\"model\":\"" + Build.MODEL + "\",\"sdk\":" + Build.VERSION.SDK_INT + "}");
            }
        });
    }
}
