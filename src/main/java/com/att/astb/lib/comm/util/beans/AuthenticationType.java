package com.att.astb.lib.comm.util.beans;

/**
 * The AuthenticationType values of the login library.
 */
public enum AuthenticationType {
    USER, DEVICE
}
