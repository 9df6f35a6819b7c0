// Shim for utilcode's NetworkUtils under its obfuscated name: hands on to NetworkUtils.
package com.blankj.utilcode.util;

public final class n0 {
    /** The app's listener is utilcode's, with the network type under its obfuscated enum. */
    public interface l extends NetworkUtils.OnNetworkStatusChangedListener {
        void onConnected(k_2 type);

        @Override
        default void onConnected(NetworkUtils.NetworkType type) {
            onConnected(k_2.valueOf(type.name()));
        }
    }

    public enum k_2 {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    public static boolean A() {
        return NetworkUtils.isConnected();
    }

    public static void U(l listener) {
        NetworkUtils.registerNetworkStatusChangedListener(listener);
    }

    public static void a0(l listener) {
        NetworkUtils.unregisterNetworkStatusChangedListener(listener);
    }
}
