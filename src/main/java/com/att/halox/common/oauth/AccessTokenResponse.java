package com.att.halox.common.oauth;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.utils.MyError;

/* GEN */
public interface AccessTokenResponse {
    void onTokenSuccess(AuthsvcResponse arg0);
    void onTokenFailed(MyError arg0);
}
