package com.att.halox.common.beans;

/**
 * The calling app as the HaloX core knows it: its client id, secret and error handling.
 */
public class HaloAppInfor {
    private final String client_id;
    private final String client_secret;
    private final HaloXErrorAction errorAction;

    public HaloAppInfor(String client_id, String client_secret, HaloXErrorAction errorAction) {
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.errorAction = errorAction;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public HaloXErrorAction getErrorAction() {
        return errorAction;
    }
}
