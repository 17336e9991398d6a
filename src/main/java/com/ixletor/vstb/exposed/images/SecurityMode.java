package com.ixletor.vstb.exposed.images;

/**
 * How image requests to the resizer are secured.
 */
public enum SecurityMode {
    DISABLED,
    BASIC_SECURITY,
    ENHANCED_SECURITY
}
