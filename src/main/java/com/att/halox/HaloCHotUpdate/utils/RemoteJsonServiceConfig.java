/*
 * Holds one service name, its friendly name and a row id. Each value is set and read unchanged
 * through its accessors, and toString prints all three, showing null for any value not yet set.
 */
package com.att.halox.HaloCHotUpdate.utils;

/**
 * The friendly name of a service.
 */
public class RemoteJsonServiceConfig {
    /**
     * Defaults to 0 until setID is called.
     */
    private int ID;
    private String service;
    private String serviceFriendlyName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getServiceFriendlyName() {
        return serviceFriendlyName;
    }

    public void setServiceFriendlyName(String serviceFriendlyName) {
        this.serviceFriendlyName = serviceFriendlyName;
    }

    @Override
    public String toString() {
        return "RemoteJsonServiceConfig{" + "ID=" + ID + ", " + "service=" + service + ", " + "serviceFriendlyName=" + serviceFriendlyName + "}";
    }
}
