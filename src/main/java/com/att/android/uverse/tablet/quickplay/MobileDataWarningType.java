/*
 * Three named mobile-data warning settings; no behavior is attached here.
 */
package com.att.android.uverse.tablet.quickplay;

public enum MobileDataWarningType {
    ALWAYS, ONCE_PER_DAY, NEVER
}
