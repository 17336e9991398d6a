/*
 * Holds the status, nonce and data string of an answer, set only by the constructor and read
 * through getters; toString prints them in that order, e.g. SnapApiResponseBean{status=ok,
 * nonce=n1, data=null} when data was null.
 */
package com.att.halox.common.beans;

/**
 * Answer of the SNAP api: status, nonce and the token data.
 */
public class SnapApiResponseBean {
    private String status;
    private String nonce;
    private String data;

    public SnapApiResponseBean(String status, String nonce, String data) {
        this.status = status;
        this.nonce = nonce;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getNonce() {
        return nonce;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SnapApiResponseBean{" + "status=" + status + ", " + "nonce=" + nonce + ", " + "data=" + data + "}";
    }
}
