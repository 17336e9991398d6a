package com.att.halox.common.core;

/* GEN */
public interface UpdateInfoApiListener {
    void onSuccess();
    void onFailure(String arg0);
}
