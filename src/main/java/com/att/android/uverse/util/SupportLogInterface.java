/*
 * Contract for a log that appends messages and returns current or named log text.
 */
package com.att.android.uverse.util;

import java.io.IOException;

public interface SupportLogInterface {
    
    public void log(String message);

    public String getLogContents() throws IOException;

    public String getLogContents(String logName) throws IOException;
}
