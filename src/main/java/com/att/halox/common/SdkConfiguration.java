package com.att.halox.common;

/* GEN */
public class SdkConfiguration {
    public static String make_Release;
}
