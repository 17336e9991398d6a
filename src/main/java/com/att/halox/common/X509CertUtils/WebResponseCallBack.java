package com.att.halox.common.X509CertUtils;

import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.beans.CertOAuthResponseBean;
import com.att.halox.common.beans.CertOAuthTokenResponseBean;

/* GEN */
public interface WebResponseCallBack {
    void onFailure(CertEapErrorResponseBean arg0);
    void onSuccess(CertOAuthTokenResponseBean arg0);
    void onSuccess(CertOAuthResponseBean arg0);
}
