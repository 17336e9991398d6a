package com.ixletor.vstb.eventlogger.exposed;

/**
 * Base of every reported event: its id, its name and whether it is sampled. Subclasses say which
 * of their data is required.
 */
public abstract class BaseEvent {

    private final int eventId;
    private final String eventName;
    private final boolean isSampled;

    /**
     * @param eventId   Unique Event ID
     * @param eventName Name of the Event
     * @param isSampled <code>true</code> if this event is sampled, otherwise <code>false</code>.
     */
    public BaseEvent(int eventId, String eventName, boolean isSampled) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.isSampled = isSampled;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * @return <code>true</code> when every value this event requires is set.
     */
    public abstract boolean validateRequiredData();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + eventId + ", " + eventName + "]";
    }
}
