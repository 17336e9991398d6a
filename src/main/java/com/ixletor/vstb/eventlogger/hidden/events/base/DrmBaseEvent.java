package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;

/**
 * Event about protected content: its data is the content parameter of the base event, which the
 * subclasses check.
 */
public abstract class DrmBaseEvent extends VstbBaseEvent
{
    public DrmBaseEvent(int eventId, String value) {
        super(eventId, value);
    }
}
