package com.ixletor.vstb.nonservice.security;

/**
 * Signs data with the device's key held by the native security library (libqpsecurity.so), which
 * is not in the tree: nothing is signed, and signing throws.
 */
public class QPSecure {

    public String signCustomData(String data) {
        throw new IllegalStateException("native security library not available");
    }
}
