package com.obmelia.drmagent.v2.exceptions;

import com.obmelia.drmagent.v2.DRMError;

import java.net.URL;

/**
 * The media server failed (HTTP 5xx); carries the body it sent.
 */
public class MediaServerSideRetrievalException extends MediaRetrievalException {
    public MediaServerSideRetrievalException(URL url, int httpStatusCode, byte[] content) {
        super(url, httpStatusCode, "Server side error: " + httpStatusCode, DRMError.IO_HTTP_ERROR, content);
    }
}
