// Shim for utilcode's TimeUtils under its obfuscated name: hands on to TimeUtils.
package com.blankj.utilcode.util;

import java.text.DateFormat;

public final class l1 {
    public static long L() {
        return TimeUtils.getNowMills();
    }

    public static long b0(long millis, int unit) {
        return TimeUtils.getTimeSpanByNow(millis, unit);
    }

    public static long c0(String time, int unit) {
        return TimeUtils.getTimeSpanByNow(time, unit);
    }

    public static long n(long millis, long span, int unit) {
        return TimeUtils.getMillis(millis, span, unit);
    }

    public static DateFormat O(String pattern) {
        return TimeUtils.getSafeDateFormat(pattern);
    }

    public static String d(long millis, DateFormat format) {
        return TimeUtils.millis2String(millis, format);
    }
}
