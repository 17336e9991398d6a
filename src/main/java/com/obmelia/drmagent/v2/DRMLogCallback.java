package com.obmelia.drmagent.v2;

/**
 * Receives the agent's log lines instead of logcat.
 */
public interface DRMLogCallback {
    void log(DRMLogLevel level, String tag, String message);
}
