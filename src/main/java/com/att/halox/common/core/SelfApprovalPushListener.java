package com.att.halox.common.core;

import com.att.halox.common.beans.SelfApprovalResponseBean;

/**
 * Callback of the HaloX/login calls that report to a SelfApprovalPushListener.
 */
public interface SelfApprovalPushListener {
    void onFailure(String string);
    void onSuccess(SelfApprovalResponseBean selfApprovalResponseBean);
}
