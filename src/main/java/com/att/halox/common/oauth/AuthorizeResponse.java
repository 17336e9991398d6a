package com.att.halox.common.oauth;

import com.att.halox.common.utils.MyError;

/* GEN */
public interface AuthorizeResponse {
    void onAuthorizeSuccess(String arg0);
    void onAuthorizeFailed(MyError arg0);
}
