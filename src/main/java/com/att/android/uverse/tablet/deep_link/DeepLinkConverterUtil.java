/*
 * Static helpers for turning deep-link query parameters into values. Number parsing is lenient: it
 * logs the failure and yields 0 instead of throwing.
 */
package com.att.android.uverse.tablet.deep_link;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkConverterUtil {

    private static final String TAG = "DeepLinkConverterUtil";

    /**
     * A missing parameter (null), "abc" or an out-of-range "3000000000" each make parseInt throw,
     * so all of them give 0. A 0 result therefore cannot tell "absent" apart from a real zero.
     */
    public static int parseToInt(final String number) {
        int value = 0;
        try {
            value = Integer.parseInt(number);
        } catch (final NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }
        return value;
    }

    public static long parseToLong(final String number) {
        long value = 0;
        try {
            value = Long.parseLong(number);
        } catch (final NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }
        return value;
    }

    /**
     * Android's getQueryParameter returns the first decoded value for a key, so a query with
     * a=1&a=2 maps "a" to "1".
     */
    public static Map<String, String> getParametersMap(final Uri uri) {
        final Map<String, String> parameters = new HashMap<>();
        for (final String paramKey : uri.getQueryParameterNames()) {
            parameters.put(paramKey, uri.getQueryParameter(paramKey));
        }
        return parameters;
    }
}
