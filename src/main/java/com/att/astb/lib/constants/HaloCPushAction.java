package com.att.astb.lib.constants;

/**
 * The HaloCPushAction values of the login library.
 */
public enum HaloCPushAction {
    NONE, ACCEPT, DECLINE
}
