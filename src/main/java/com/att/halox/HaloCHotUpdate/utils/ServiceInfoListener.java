package com.att.halox.HaloCHotUpdate.utils;

/**
 * Callback of the HaloX/login calls that report to a ServiceInfoListener.
 */
public interface ServiceInfoListener {
    void onResponse(String response);
    void onFailure();
}
