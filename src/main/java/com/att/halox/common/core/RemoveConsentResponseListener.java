package com.att.halox.common.core;

/**
 * Callback of the HaloX/login calls that report to a RemoveConsentResponseListener.
 */
public interface RemoveConsentResponseListener {
    void onSuccess(String string);
    void onFailed(String string);
}
