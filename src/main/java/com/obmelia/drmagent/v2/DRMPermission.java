package com.obmelia.drmagent.v2;

/**
 * Permissions a licence can grant.
 */
public enum DRMPermission {
    PLAY
}
