/*
 * Immutable pair of a key and its value, set once in the constructor and only read afterwards.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * One key=value item of a redirect URL.
 */
public class ResponseItemBean {
    private String responseKey;
    private String responseValue;

    /**
     * Null key or value is stored as given, and toString then prints "null".
     */
    public ResponseItemBean(String responseKey, String responseValue) {
        this.responseKey = responseKey;
        this.responseValue = responseValue;
    }

    public String getResponseKey() {
        return responseKey;
    }

    public String getResponseValue() {
        return responseValue;
    }

    @Override
    public String toString() {
        return "ResponseItemBean{" + "responseKey=" + responseKey + ", " + "responseValue=" + responseValue + "}";
    }
}
