package com.att.halox.common.core;

/* GEN */
public interface PendingPushListener {
    void onFailure(String arg0);
    void onSuccess(String arg0);
}
