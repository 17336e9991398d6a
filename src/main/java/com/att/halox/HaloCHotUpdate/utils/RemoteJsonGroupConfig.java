package com.att.halox.HaloCHotUpdate.utils;

/* GEN */
public class RemoteJsonGroupConfig {
    private int iD;

    public void setID(int iD) {
        this.iD = iD;
    }
    private String group;

    public void setGroup(String group) {
        this.group = group;
    }
    private String groupFriendlyName;

    public void setGroupFriendlyName(String groupFriendlyName) {
        this.groupFriendlyName = groupFriendlyName;
    }
}
