package com.solleno.ptcrazy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimals: gold to yuan, and yuan as text. Rounds down, never showing more than there is.
 */
public class MyMatrixUtils {

    public static double divide(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.DOWN).doubleValue();
    }

    /** Two decimals: 0.3 → "0.30". */
    public static String getTwoMoney(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** As precise as the amount is, without trailing zeros: 0.305 → "0.305", 0.300 → "0.3". */
    public static String getPrecisionMoney(double money) {
        return BigDecimal.valueOf(money).stripTrailingZeros().toPlainString();
    }

    /** Up to two decimals, without trailing zeros: 1.5 → "1.5". */
    public static String getFloatMoney(float money) {
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }
}
