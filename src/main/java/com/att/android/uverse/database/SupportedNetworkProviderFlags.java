package com.att.android.uverse.database;

/**
 * Interface which describes an object which provides flags for network provider types which are
 * supported.
 */
public interface SupportedNetworkProviderFlags {
    /**
     * All supported network provider flags are returned together as one int.
     */
    int getAllSupportedNetworkProviderFlags();
}
