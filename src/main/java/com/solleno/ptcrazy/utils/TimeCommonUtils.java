package com.solleno.ptcrazy.utils;

import java.util.Locale;

/**
 * Seconds as countdown text.
 */
public class TimeCommonUtils {
    /** mm:ss, minutes not capped at 59. */
    public static String secToMinSec(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** hh:mm:ss, hours not capped at 23. */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%s", seconds / 3600, secToMinSec(seconds % 3600));
    }
}
