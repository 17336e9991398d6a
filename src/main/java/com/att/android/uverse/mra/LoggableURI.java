package com.att.android.uverse.mra;

import java.net.URI;

/**
 * Classes that implement this interface will know how to log a redacted URI.
 */
public interface LoggableURI {

    /**
     * Returns the request URI in a form meant for logs, with sensitive parts redacted.
     */
    public URI getLoggableURI();
}
