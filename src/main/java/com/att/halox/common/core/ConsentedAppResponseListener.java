package com.att.halox.common.core;

/* GEN */
public interface ConsentedAppResponseListener {
    void onSuccess(String arg0);
    void onFailed(String arg0);
}
