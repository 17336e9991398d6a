package com.att.halox.HaloCHotUpdate.utils;

/* GEN */
public class RemoteJsonServiceConfig {
    private int iD;

    public void setID(int iD) {
        this.iD = iD;
    }
    private String service;

    public void setService(String service) {
        this.service = service;
    }
    private String serviceFriendlyName;

    public void setServiceFriendlyName(String serviceFriendlyName) {
        this.serviceFriendlyName = serviceFriendlyName;
    }
}
