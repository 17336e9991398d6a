/*
 * Binds each OAuth scope constant to the text used in requests.
 */
package com.att.halox.common.conf;

/**
 * OAuth scopes; getValue() is the protocol text.
 */
public enum ScopeItem {
    ScopeItem_openid("openid"), ScopeItem_profile("profile"), ScopeItem_email("email"), ScopeItem_address("address");

    private final String value;

    ScopeItem(String value) {
        this.value = value;
    }

    /**
     * Returns the text set at construction, e.g. "openid" for ScopeItem_openid.
     */
    public String getValue() {
        return value;
    }
}
