package com.ixletor.core.config.exposed.network;

/**
 * The kind of network the device is connected to.
 */
public enum NetworkStatus {
    NO_NETWORK_ACCESS,
    CELL_NETWORK_ACCESS,
    WIFI_NETWORK_ACCESS,
    ETHERNET_NETWORK_ACCESS
}
