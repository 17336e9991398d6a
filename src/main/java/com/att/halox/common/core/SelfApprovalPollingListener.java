package com.att.halox.common.core;

/**
 * Callback of the HaloX/login calls that report to a SelfApprovalPollingListener.
 */
public interface SelfApprovalPollingListener {
    void onSuccess(String string);
    void onFailure(String string);
}
