/*
 * Exposes a fixed library version string and API level through static getters.
 */
package com.adobe.primetime.va;

/**
 * Version of the video heartbeat library.
 */
public class Version {

    private static final String VERSION = "1.5.0";
    private static final int API_LEVEL = 3;

    public static String getVersion() {
        return VERSION;
    }

    public static int getApiLevel() {
        return API_LEVEL;
    }
}
