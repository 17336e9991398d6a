package com.att.halox.common.core;

/* GEN */
public interface RemoveConsentResponseListener {
    void onSuccess(String arg0);
    void onFailed(String arg0);
}
