/*
 * Holds a helper that returns an empty string in place of null and passes any other value through.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

public class StringUtils {
    public static String nullToEmpty(String string) { return string == null ? "" : string; }
}
