package com.att.halox.common.beans;

/**
 * One item the consent check answered (a header or the JSON body) and its value.
 */
public class ConsentCheckResponse {
    private String key;
    private String value;

    public ConsentCheckResponse(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ConsentCheckResponse{" + "key=" + key + ", " + "value=" + value + "}";
    }
}
