package com.obmelia.drmagent.v2.internal.cache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * One cached HTTP answer: the method it was fetched with, its status, its raw header block and its
 * body.
 */
public final class CachedHttpEntry {
    public final String key;
    public final String method;
    public final int statusCode;
    public final String headers;
    private final byte[] body;

    CachedHttpEntry(final String key, final String method, final int statusCode, final String headers, final byte[] body) {
        this.key = key;
        this.method = method;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getContentLength() {
        return body == null ? 0 : body.length;
    }

    public byte[] getBytes() {
        return body == null ? new byte[0] : body.clone();
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(body == null ? new byte[0] : body);
    }
}
