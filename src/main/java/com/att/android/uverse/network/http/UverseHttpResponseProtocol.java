package com.att.android.uverse.network.http;

/**
 * The protocol of an HTTP response, from its name as the HTTP client gives it ("http/1.1", "h2").
 */
public class UverseHttpResponseProtocol {
    private final String name;

    private UverseHttpResponseProtocol(String name) {
        this.name = name;
    }

    public static UverseHttpResponseProtocol get(String name) {
        return new UverseHttpResponseProtocol(name);
    }

    @Override
    public String toString() {
        return name.toUpperCase();
    }
}
