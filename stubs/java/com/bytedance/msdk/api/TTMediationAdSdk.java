// Stand-in for the GroMore mediation SDK: there is no remote config, so it counts as loaded;
// a registered callback is still answered once, on the main looper, unless unregistered first.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TTMediationAdSdk {
    private static final Set<TTSettingConfigCallback> pending = new HashSet<>();
    private static String appId;

    public static void initialize(Context context, String id) {
        appId = id;
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        pending.add(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pending.remove(callback)) {
                    callback.configLoad();
                }
            }
        });
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        pending.remove(callback);
    }
}
