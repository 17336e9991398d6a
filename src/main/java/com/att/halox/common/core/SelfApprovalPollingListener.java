package com.att.halox.common.core;

/* GEN */
public interface SelfApprovalPollingListener {
    void onSuccess(String arg0);
    void onFailure(String arg0);
}
