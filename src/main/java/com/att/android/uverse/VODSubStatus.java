/*
 * Account subtype that adds a sub-account status string and can make a copy of itself.
 */
package com.att.android.uverse;

public class VODSubStatus extends Account {

    public String subAccountStatus;

    public String getSubAccountStatus() {
        return subAccountStatus;
    }

    public void setSubAccountStatus(String subAccountStatus) {
        this.subAccountStatus = subAccountStatus;
    }

    public VODSubStatus copy() {
        // The copy carries over only the user ID, the enabled flag and the sub-account status,
        // each passed through the setters.
        VODSubStatus sub = new VODSubStatus();
        sub.setUserID(getUserID());
        sub.setEnabled(isEnabled());
        sub.setSubAccountStatus(getSubAccountStatus());
        return sub;
    }

}
