// Stand-in for blankj NetworkUtils: connectivity from ConnectivityManager and change listeners.
package com.blankj.utilcode.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public final class n0 {
    public interface l {
        void onConnected(k_2 type);

        void onDisconnected();
    }

    public enum k_2 { NETWORK_WIFI, NETWORK_MOBILE, NETWORK_UNKNOWN }

    private static final Set<l> listeners = new LinkedHashSet<>();
    private static BroadcastReceiver receiver;
    private static boolean connected;

    private static NetworkInfo info() {
        ConnectivityManager cm = (ConnectivityManager) AppHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean A() {
        NetworkInfo info = info();
        return info != null && info.isConnected();
    }

    public static void U(l listener) {
        listeners.add(listener);
        if (receiver != null) return;
        connected = A();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = A();
                if (now == connected) return;
                connected = now;
                for (l x : listeners.toArray(new l[0])) {
                    if (now) x.onConnected(type(info()));
                    else x.onDisconnected();
                }
            }
        };
        AppHolder.get().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void a0(l listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            AppHolder.get().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static k_2 type(NetworkInfo info) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return k_2.NETWORK_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return k_2.NETWORK_MOBILE;
        return k_2.NETWORK_UNKNOWN;
    }
}
