package com.att.halox.common.core;

import com.att.halox.common.beans.SelfApprovalResponseBean;

/* GEN */
public interface SelfApprovalPushListener {
    void onFailure(String arg0);
    void onSuccess(SelfApprovalResponseBean arg0);
}
