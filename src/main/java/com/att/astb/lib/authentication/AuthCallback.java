package com.att.astb.lib.authentication;

import android.content.Context;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;

/**
 * Receives the outcome of one authentication path: the token (and the screen that got it), or a
 * failure message and the method that failed.
 */
public interface AuthCallback {
    void onSuccess(Token token, Context context);

    void onFailed(Object message, AuthenticationMethod method);
}
