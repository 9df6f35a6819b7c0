package com.solleno.ptcrazy.utils;

import java.util.Locale;

/**
 * Countdown texts from seconds.
 */
public class TimeCommonUtils {
    /** mm:ss */
    public static String secToMinSec(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** HH:mm:ss */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%s", seconds / 3600, secToMinSec(seconds % 3600));
    }
}
