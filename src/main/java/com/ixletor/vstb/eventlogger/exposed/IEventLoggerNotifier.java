package com.ixletor.vstb.eventlogger.exposed;

import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;

/**
 * Lets the host application follow, and veto, the events the library logs and sends.
 */
public interface IEventLoggerNotifier {

    /**
     * @return <code>true</code> to go on logging the event, <code>false</code> to drop it.
     */
    boolean onWillLogEvent(BaseEvent baseEvent, String eventAsJson);

    /**
     * @return the client's content data for the event, or null for none.
     */
    ClientContentParam getClientContentParam(BaseEvent event);

    void onWillSendEvents(String eventsAsJson, Object metadata);

    void onDidSendEvents(String eventsAsJson, Object metadata);
}
