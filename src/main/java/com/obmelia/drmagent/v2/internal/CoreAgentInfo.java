package com.obmelia.drmagent.v2.internal;

/**
 * Version details of the native core; the native core fills the fields during initialization.
 */
public final class CoreAgentInfo {
    private String mVersion;
    private String mBuildDate;

    public String getVersion() {
        return mVersion;
    }

    public String getBuildDate() {
        return mBuildDate;
    }
}
