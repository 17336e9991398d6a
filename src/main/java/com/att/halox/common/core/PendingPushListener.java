package com.att.halox.common.core;

/**
 * Callback of the HaloX/login calls that report to a PendingPushListener.
 */
public interface PendingPushListener {
    void onFailure(String string);
    void onSuccess(String string);
}
