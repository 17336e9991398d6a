package com.velnodex.util.event;

/**
 * A source of events that listeners can subscribe to.
 */
public interface EventSource<T> {

    void addListener(EventListener<T> listener);

    void removeListener(EventListener<T> listener);
}
