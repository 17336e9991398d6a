package com.att.halox.common.core;

import com.att.halox.common.beans.FNChangePasswordErrorResponseBean;

/* GEN */
public interface FNChangePasswordListener {
    void onSuccess();
    void onFailed(FNChangePasswordErrorResponseBean arg0);
}
