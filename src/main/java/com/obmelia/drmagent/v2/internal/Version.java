package com.obmelia.drmagent.v2.internal;

/**
 * This class is used to provide version information
 */
public class Version {

    /**
     * These are plain static fields, not constants, so readers get the value at run time instead
     * of a compile-time copy.
     */
    public static String AGENT_VERSION = "1.7.1.P2";
    public static String AGENT_BUILD_NUMBER = "cc4afd15f2cd9183667d1f971ca7f99da184e388";
    public static String AGENT_BUILD_DATE = "Jul 13 2017 (10:08:48 UTC/+0000)";
}
