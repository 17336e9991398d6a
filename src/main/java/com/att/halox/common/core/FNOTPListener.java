package com.att.halox.common.core;

import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;

/**
 * Callback of the HaloX/login calls that report to a FNOTPListener.
 */
public interface FNOTPListener {
    void onSuccess();
    void onFailed(FNForgotPwdErrorResponseBean fNForgotPwdErrorResponseBean);
}
