package com.ixletor.vstb.exposed.model.media;

/**
 * Holds an event reporting media ID and its source. Both are stored as given, null included, and
 * cannot be changed after construction.
 */
public class EventReportingIdentifier
{
    private String eventMediaId;
    private String eventSource;

    /**
     * Event reporting identifier
     * 
     * @param eventMediaId event reporting media id
     * @param eventSource event reporting source
     */
    public EventReportingIdentifier( String eventMediaId, String eventSource )
    {
        this.eventMediaId = eventMediaId;
        this.eventSource = eventSource;
    }

    /**
     * Get the event reporting media ID
     * 
     * @return Event reporting media ID
     */
    public String getEventMediaId()
    {
        return eventMediaId;
    }

    /**
     * Get the event reporting source
     * 
     * @return Event reporting source
     */
    public String getEventSource()
    {
        return eventSource;
    }
}
