package com.ixletor.core.config.exposed.network;

/**
 * The HTTP methods the network managers send.
 */
public enum HttpMethod {
    GET(false),
    POST(true),
    PUT(true),
    DELETE(false);

    private final boolean mHasMessageBody;

    HttpMethod(boolean hasMessageBody) {
        mHasMessageBody = hasMessageBody;
    }

    /**
     * @return true if the request's parameters travel in its body rather than its URL.
     */
    public boolean hasMessageBody() {
        return mHasMessageBody;
    }
}
