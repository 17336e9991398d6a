/*
 * Immutable, serializable holder of a network's name, code and id. Each is set once by the
 * constructor and only read afterwards, and may be null because the constructor does no checks.
 */
package com.solrotix.androidplayersdk.objects;

import java.io.Serializable;

/**
 * A network (channel) of the catalog.
 */
public class EPChannels implements Serializable {
    private final String name;
    private final String networkCode;
    private final String networkId;

    public EPChannels(String name, String networkCode, String networkId) {
        this.name = name;
        this.networkCode = networkCode;
        this.networkId = networkId;
    }

    public String getName() {
        return name;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getNetworkId() {
        return networkId;
    }
}
