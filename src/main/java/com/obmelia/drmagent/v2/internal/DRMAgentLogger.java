package com.obmelia.drmagent.v2.internal;

import com.obmelia.drmagent.v2.DRMLogCallback;
import com.obmelia.drmagent.v2.DRMLogLevel;

/**
 * Basic public logging API for the DRMAgent to allow some form of debugging / logging
 */
public class DRMAgentLogger {

    /**
     * Set log level
     * @param level the new log level
     */
    public static void setLogLevel(final DRMLogLevel level) {
        // Both setters only forward to LogSettings. This class keeps no state of its own.
        LogSettings.setLogLevel( level );
    }

    /**
     * Set the custom log callback {@link DRMLogCallback}
     * @param logCallback the callback to set
     */
    public static void setDRMLogCallback(final DRMLogCallback logCallback) {
        LogSettings.setLogCallback( logCallback );
    }

}
