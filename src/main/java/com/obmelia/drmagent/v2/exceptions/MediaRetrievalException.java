package com.obmelia.drmagent.v2.exceptions;

import com.obmelia.drmagent.v2.DRMError;

import java.net.URL;

/**
 * A media server answered with an HTTP status that was not expected; carries the status and, where
 * read, the response body.
 */
public class MediaRetrievalException extends MediaException {
    private final int _httpStatusCode;
    private final byte[] _content;

    public MediaRetrievalException(URL url, int httpStatusCode, String message, DRMError error) {
        this(url, httpStatusCode, message, error, null);
    }

    protected MediaRetrievalException(URL url, int httpStatusCode, String message, DRMError error, byte[] content) {
        super(url, message, error);
        _httpStatusCode = httpStatusCode;
        _content = content;
    }

    public int getHttpStatusCode() {
        return _httpStatusCode;
    }

    public byte[] getContent() {
        return _content;
    }
}
