package com.att.android.uverse.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.att.android.uverse";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 62500111;
    public static final String VERSION_NAME = "6.2.5.0111";
    // Fields from build variant
    public static final boolean DEBUG_BUILD = Boolean.parseBoolean("false");
}
