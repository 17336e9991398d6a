package com.att.halox.common.beans;

/**
 * The product the HaloX core runs for; it picks the endpoint family.
 */
public enum ProjectId {
    MK_HALOFN, MK_HALOE, MK_HALOC, CCID;

    public String getValue() {
        return name();
    }
}
