package com.att.astb.lib.constants;

/**
 * The HaloCPushStatus values of the login library.
 */
public enum HaloCPushStatus {
    SUCCESS, FAILURE
}
