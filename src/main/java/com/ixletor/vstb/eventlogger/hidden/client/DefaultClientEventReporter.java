package com.ixletor.vstb.eventlogger.hidden.client;

import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.client.ClientEventReporter;

/**
 * The client reporter the event logger starts with: it logs each client event as it comes.
 */
public class DefaultClientEventReporter extends ClientEventReporter {

    @Override
    public void logAppStateChangeEvent(VstbBaseEvent event) {
        EventLoggerManager.getInstance().logEventAsync(event);
    }
}
