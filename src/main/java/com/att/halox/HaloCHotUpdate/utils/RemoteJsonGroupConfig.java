/*
 * Holds one group's name, its friendly name and a row id. Each value is set and read unchanged
 * through its accessors, and toString prints all three, showing null for any value not yet set.
 */
package com.att.halox.HaloCHotUpdate.utils;

/**
 * The friendly name of an account group.
 */
public class RemoteJsonGroupConfig {
    /**
     * Defaults to 0 until setID is called.
     */
    private int ID;
    private String group;
    private String groupFriendlyName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupFriendlyName() {
        return groupFriendlyName;
    }

    public void setGroupFriendlyName(String groupFriendlyName) {
        this.groupFriendlyName = groupFriendlyName;
    }

    @Override
    public String toString() {
        return "RemoteJsonGroupConfig{" + "ID=" + ID + ", " + "group=" + group + ", " + "groupFriendlyName=" + groupFriendlyName + "}";
    }
}
