package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.comm.util.beans.Token;

/**
 * Receives the outcome of a sign-in or token refresh: a Token holding the access token, or one
 * marked as an error (isOnerror) with error_code and error_msg.
 */
public interface SDKTokenResponser {
    void onResponse(Token token);
}
