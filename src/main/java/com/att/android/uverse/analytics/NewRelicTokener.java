/*
 * Keeps one token in a static field shared process-wide; null until setToken runs.
 */
package com.att.android.uverse.analytics;

public class NewRelicTokener
{
    private static String _token;

    public static String getToken() {
        return _token;
    }

    public static void setToken(String token) {
        _token = token;
    }
}
