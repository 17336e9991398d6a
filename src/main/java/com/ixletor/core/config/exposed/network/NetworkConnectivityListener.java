package com.ixletor.core.config.exposed.network;

/**
 * Told when the device's network changes.
 */
public interface NetworkConnectivityListener {

    void onNetworkStatusChanged(NetworkStatus networkStatus);
}
