package com.att.astb.lib.constants;

/**
 * The HaloCSDKInvokerID values of the login library.
 */
public enum HaloCSDKInvokerID {
    DEFAULT_CLIENT, MULTIPLE_ID_CLIENT
}
