package com.att.halox.common.core;

/**
 * Callback of the HaloX/login calls that report to a UpdateInfoApiListener.
 */
public interface UpdateInfoApiListener {
    void onSuccess();
    void onFailure(String string);
}
