package com.att.android.uverse.mra;

import java.io.IOException;

/**
 * Classes that implement this interface will know how to log an entity.
 */
public interface LoggableEntityRequest {

    /**
     * Gets a string representation of the message body on this request.
     * @return a loggable string
     */
    public String getLoggableString() throws IOException;
}
