package com.ixletor.vstb.eventlogger.exposed.client;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;

/**
 * Reports the events the client application raises.
 */
public abstract class ClientEventReporter {

    public ClientEventReporter() {
    }

    /**
     * Reports that the application moved to the foreground or the background.
     */
    public abstract void logAppStateChangeEvent(VstbBaseEvent event);
}
