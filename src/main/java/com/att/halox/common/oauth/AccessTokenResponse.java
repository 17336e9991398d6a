package com.att.halox.common.oauth;

import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.utils.MyError;

/**
 * Callback of the HaloX/login calls that report to a AccessTokenResponse.
 */
public interface AccessTokenResponse {
    void onTokenSuccess(AuthsvcResponse authsvcResponse);
    void onTokenFailed(MyError myError);
}
