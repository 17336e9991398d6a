/*
 * Callback with one failure method and two overloaded success methods, one for a token response
 * and one for an OAuth response.
 */
package com.att.halox.common.X509CertUtils;

import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.beans.CertOAuthResponseBean;
import com.att.halox.common.beans.CertOAuthTokenResponseBean;

/**
 * Callback of the HaloX/login calls that report to a WebResponseCallBack.
 */
public interface WebResponseCallBack {
    void onFailure(CertEapErrorResponseBean certEapErrorResponseBean);
    void onSuccess(CertOAuthTokenResponseBean certOAuthTokenResponseBean);
    /**
     * The compiler picks the overload by the argument's static type, so a caller passing null must
     * cast it to choose one.
     */
    void onSuccess(CertOAuthResponseBean certOAuthResponseBean);
}
