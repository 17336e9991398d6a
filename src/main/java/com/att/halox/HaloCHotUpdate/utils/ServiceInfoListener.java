package com.att.halox.HaloCHotUpdate.utils;

/* GEN */
public interface ServiceInfoListener {
    void onResponse(String arg0);
    void onFailure();
}
