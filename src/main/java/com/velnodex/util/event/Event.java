package com.velnodex.util.event;

/**
 * An event carrying one payload from an event source to its listeners.
 */
public class Event<T> {

    private final T mPayload;

    public Event(T payload) {
        mPayload = payload;
    }

    public T getPayload() {
        return mPayload;
    }
}
