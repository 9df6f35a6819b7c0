// Stand-in for blankj TimeUtils: now, spans from now, date formatting and parsing.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class l1 {
    public static long L() {
        return System.currentTimeMillis();
    }

    public static long b0(long millis, int unit) {
        return (millis - L()) / unit;
    }

    public static long c0(String time, int unit) {
        try {
            return b0(O("yyyy-MM-dd HH:mm:ss").parse(time).getTime(), unit);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static long n(long millis, long span, int unit) {
        return millis + span * unit;
    }

    public static DateFormat O(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String d(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
