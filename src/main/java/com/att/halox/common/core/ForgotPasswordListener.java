package com.att.halox.common.core;

import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;

/**
 * Callback of the HaloX/login calls that report to a ForgotPasswordListener.
 */
public interface ForgotPasswordListener {
    void onSuccess();
    void onFailed(FNForgotPwdErrorResponseBean fNForgotPwdErrorResponseBean);
}
