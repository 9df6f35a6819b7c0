// Stand-in for the ByteDance AppLog purchase event reporter: no reporting in this build, the event is only logged.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventPurchase(String type, String name, String id, int count, String channel, String currency,
            boolean success, int amount) {
        Log.d("AppLog", "purchase " + type + " " + name + " " + id + " " + amount + currency + " via " + channel);
    }
}
