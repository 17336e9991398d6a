package com.obmelia.drmagent.v2.exceptions;

import com.obmelia.drmagent.v2.DRMError;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The media server answered HTTP 404.
 */
public class MediaNotFoundRetrievalException extends MediaRetrievalException {
    public MediaNotFoundRetrievalException(URL url) {
        super(url, HttpURLConnection.HTTP_NOT_FOUND, "Not found: " + url, DRMError.IO_FILE_NOT_FOUND);
    }
}
