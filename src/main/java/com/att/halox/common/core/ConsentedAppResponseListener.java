package com.att.halox.common.core;

/**
 * Callback of the HaloX/login calls that report to a ConsentedAppResponseListener.
 */
public interface ConsentedAppResponseListener {
    void onSuccess(String string);
    void onFailed(String string);
}
