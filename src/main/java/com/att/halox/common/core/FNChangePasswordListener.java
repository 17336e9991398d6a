package com.att.halox.common.core;

import com.att.halox.common.beans.FNChangePasswordErrorResponseBean;

/**
 * Callback of the HaloX/login calls that report to a FNChangePasswordListener.
 */
public interface FNChangePasswordListener {
    void onSuccess();
    void onFailed(FNChangePasswordErrorResponseBean fNChangePasswordErrorResponseBean);
}
