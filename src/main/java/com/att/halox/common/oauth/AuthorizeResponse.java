package com.att.halox.common.oauth;

import com.att.halox.common.utils.MyError;

/**
 * Callback of the HaloX/login calls that report to a AuthorizeResponse.
 */
public interface AuthorizeResponse {
    void onAuthorizeSuccess(String string);
    void onAuthorizeFailed(MyError myError);
}
