package com.obmelia.drmagent.v2.exceptions;

import com.obmelia.drmagent.v2.DRMError;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The media server answered HTTP 401.
 */
public class MediaAuthenticationRequiredRetrievalException extends MediaRetrievalException {
    public MediaAuthenticationRequiredRetrievalException(URL url) {
        super(url, HttpURLConnection.HTTP_UNAUTHORIZED, "Authentication required: " + url, DRMError.IO_FILE_ACCESS_DENIED);
    }
}
