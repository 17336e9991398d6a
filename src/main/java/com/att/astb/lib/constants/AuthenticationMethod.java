package com.att.astb.lib.constants;

/**
 * The AuthenticationMethod values of the login library.
 */
public enum AuthenticationMethod {
    EAP_AUTH, SNAP, ID_PWD, NATIVE_SSO
}
