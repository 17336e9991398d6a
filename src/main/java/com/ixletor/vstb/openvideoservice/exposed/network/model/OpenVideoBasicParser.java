package com.ixletor.vstb.openvideoservice.exposed.network.model;

import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;

/**
 * Base of the parsers of OpenVideo server responses.
 */
public abstract class OpenVideoBasicParser {

    public OpenVideoBasicParser(String response) {
    }

    /**
     * @return the server's error, or null when the response reports success
     */
    public abstract OpenVideoServerErrorInfo getServerErrorInfo();
}
