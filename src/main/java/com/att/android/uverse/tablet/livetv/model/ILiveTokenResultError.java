package com.att.android.uverse.tablet.livetv.model;

import java.io.IOException;

/**
 * Error details of a Live Token retrieval.
 */
public interface ILiveTokenResultError {

    Integer getCode();

    public String getDescription();

    public Exception getException();

    /**
     * An I/O failure exposed apart from the general getException.
     */
    IOException getIOException();
}
