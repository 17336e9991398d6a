package com.att.halox.common.beans;

/**
 * Version of the HaloX common API, reported to the app through XConfig.
 */
public class APIVersion {
    public static final String CURRENT = "1.0";

    private final String version;

    public APIVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
