package com.dalvarel.itool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small text helpers.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    /** True for null, empty or blank text. */
    public static boolean isTxtEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Parses "a=1&b=2" (optionally after a '?' or '#') into a map with decoded values; null when
     * no parameter is found.
     */
    public static Map<String, String> urlStringToMap(String text) {
        if (isTxtEmpty(text)) {
            return null;
        }
        int query = text.indexOf('?');
        int fragment = text.indexOf('#');
        int cut = query < 0 || (fragment >= 0 && fragment < query) ? fragment : query;
        if (cut >= 0) {
            // A fragment after the query adds its parameters to the query's.
            text = text.substring(cut + 1).replace('#', '&');
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map.isEmpty() ? null : map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
