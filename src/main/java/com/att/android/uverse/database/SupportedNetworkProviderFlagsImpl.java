/*
 * Supplies the supported network provider flags as those of NetworkProviderType.ALL, with Guice
 * sharing one instance of it.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.provider.NetworkProviderType;
import com.google.inject.Singleton;

/**
 * Implementation of SupportedNetworkProviderFlags
 */
@Singleton
public class SupportedNetworkProviderFlagsImpl implements SupportedNetworkProviderFlags {

    @Override
    public int getAllSupportedNetworkProviderFlags() {
        return NetworkProviderType.ALL.getProviderFlags();
    }
}
