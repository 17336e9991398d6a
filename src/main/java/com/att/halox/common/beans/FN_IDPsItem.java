/*
 * Holds one identity provider's display name and login URL, set only by the constructor and read
 * through getters; toString prints both, e.g. FN_IDPsItem{displayName=A, loginURL=B}.
 */
package com.att.halox.common.beans;

/**
 * One identity provider: its display name and login URL.
 */
public class FN_IDPsItem {
    private String displayName;
    private String loginURL;

    public FN_IDPsItem(String displayName, String loginURL) {
        this.displayName = displayName;
        this.loginURL = loginURL;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLoginURL() {
        return loginURL;
    }

    @Override
    public String toString() {
        return "FN_IDPsItem{" + "displayName=" + displayName + ", " + "loginURL=" + loginURL + "}";
    }
}
