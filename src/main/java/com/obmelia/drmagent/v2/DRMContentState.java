package com.obmelia.drmagent.v2;

/**
 * Life-cycle state of a DRMContent.
 */
public enum DRMContentState {
    INITIALIZED,
    OPEN,
    DOWNLOADING,
    OPEN_AND_DOWNLOADING,
    CLOSING,
    CLOSED,
    RELEASING,
    RELEASED
}
