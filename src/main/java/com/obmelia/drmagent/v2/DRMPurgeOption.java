package com.obmelia.drmagent.v2;

/**
 * What DRMAgent.cleanup removes: everything, or only the licences.
 */
public enum DRMPurgeOption {
    ALL,
    LICENSES
}
