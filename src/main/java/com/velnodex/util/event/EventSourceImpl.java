package com.velnodex.util.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event source that delivers each notified payload to its listeners, in the order they were
 * added, on the notifying thread.
 */
public class EventSourceImpl<T> implements EventSource<T> {

    private final CopyOnWriteArrayList<EventListener<T>> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(EventListener<T> listener) {
        if (listener != null) mListeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener<T> listener) {
        mListeners.remove(listener);
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    public boolean hasListeners() {
        return !mListeners.isEmpty();
    }

    public void notify(T payload) {
        Event<T> event = new Event<>(payload);
        for (EventListener<T> listener : mListeners) {
            listener.handle(event);
        }
    }
}
