package com.att.astb.lib.comm.util.beans;

import com.att.astb.lib.exceptions.SDKError;

/**
 * The result handed to the app when a screen flow ends: whether it ended in error, the token, or the error.
 */
public class SDKDeliveryBean {
    private boolean onError;
    private Token token;
    private SDKError error;

    public SDKDeliveryBean(boolean onError, Token token, SDKError error) {
        this.onError = onError;
        this.token = token;
        this.error = error;
    }

    public boolean isOnError() {
        return onError;
    }

    public Token getToken() {
        return token;
    }

    public SDKError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "SDKDeliveryBean{" + "onError=" + onError + ", " + "token=" + token + ", " + "error=" + error + "}";
    }
}
