/*
 * Holds an HTTP response's status line as fixed values set once by the constructor. Only the
 * status code is read back, and toString() joins the upper-cased protocol name, the code and the
 * reason phrase.
 */
package com.att.android.uverse.network.http;

/**
 * The status line of an HTTP response: protocol, status code and reason phrase.
 */
public class UverseHttpResponseStatusLine {
    private final UverseHttpResponseProtocol protocol;
    private final int statusCode;
    private final String reasonPhrase;

    public UverseHttpResponseStatusLine(UverseHttpResponseProtocol protocol, int statusCode, String reasonPhrase) {
        this.protocol = protocol;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Single spaces separate the parts, so protocol "http/1.1", code 200 and phrase "OK" give
        // "HTTP/1.1 200 OK". A null reason phrase prints as "null".
        return protocol + " " + statusCode + " " + reasonPhrase;
    }
}
