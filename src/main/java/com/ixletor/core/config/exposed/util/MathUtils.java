package com.ixletor.core.config.exposed.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Rounds the given double to the specified number of decimals.
     *
     * @param value    The number to be rounded.
     * @param decimals The number of decimals to keep; a negative value leaves the number unrounded.
     * @return double with the specified number of decimals.
     */
    public static double roundDoubleDecimals(double value, int decimals) {
        if (decimals < 0) return value;

        return getRoundedDoubleDecimals(value, decimals).doubleValue();
    }

    /**
     * Rounds the given double to the specified number of decimals.
     *
     * @param value    The number to be rounded.
     * @param decimals The number of decimals to keep; a negative value leaves the number unrounded.
     * @return String with the specified number of decimals.
     */
    public static String roundDoubleDecimalsToString(double value, int decimals) {
        // The string form keeps trailing zeros: 1.5 with 2 decimals gives "1.50", whereas
        // roundDoubleDecimals returns 1.5.
        if (decimals < 0) return String.valueOf(value);

        return getRoundedDoubleDecimals(value, decimals).toString();
    }

    private static BigDecimal getRoundedDoubleDecimals(double value, int decimals) {
        // valueOf goes through the double's shortest decimal string, so 1.005 rounds HALF_UP to
        // 1.01 rather than following its binary value. NaN or infinity throws
        // NumberFormatException.
        BigDecimal bd = BigDecimal.valueOf(value);

        return bd.setScale(decimals, RoundingMode.HALF_UP);
    }

}
