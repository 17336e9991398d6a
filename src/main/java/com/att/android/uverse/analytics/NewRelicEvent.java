/*
 * Holds one named event's start time and a parameter map. Its members are package-private, so only
 * classes in this analytics package can build and fill it.
 */
package com.att.android.uverse.analytics;

import java.util.HashMap;
import java.util.Map;

public class NewRelicEvent {

    private String _eventName;
    private long _startTime;
    private long _endTime;
    /**
     * A repeated key overwrites the earlier value; getParams returns this same map.
     */
    private Map<String, Object> _params = new HashMap<String, Object>();

    NewRelicEvent(String eventName) {
        _eventName = eventName;
    }

    void setStartTime(long startTime) {
        _startTime = startTime;
    }

    long getStartTime() {
        return _startTime;
    }

    void addParam(String paramName, Object paramValue) {
        _params.put(paramName, paramValue);
    }

    Map<String, Object> getParams() {
        return _params;
    }
}
