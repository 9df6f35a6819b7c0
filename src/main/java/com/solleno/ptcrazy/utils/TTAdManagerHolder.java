/*
 * Lets any entry point call init, while only the first call reaches GroMore.
 */
package com.solleno.ptcrazy.utils;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Starts the GroMore ad SDK once per process.
 */
public class TTAdManagerHolder {
    private static boolean initialized;

    public static void init(Context context) {
        if (!initialized) {
            TTMediationAdSdk.initialize(context, "YOUR_GROMORE_APP_ID");
            // Set only after initialize returns, so a throwing initialize leaves it false and a
            // later call tries again.
            initialized = true;
        }
    }
}
