package com.obmelia.drmagent.v2;

/**
 * How much the agent logs; each level includes the ones before it.
 */
public enum DRMLogLevel {
    NONE,
    WARNING,
    INFO,
    DETAIL
}
