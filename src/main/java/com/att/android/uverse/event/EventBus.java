/*
 * Contract for publish/subscribe keyed by event class: listeners register per class and receive
 * events published under that class.
 */
package com.att.android.uverse.event;

public interface EventBus {
    public abstract <E> void registerForEvent(Class<E> eventClass, EventListener<E> eventListener);

    public abstract <E> void publish(Class<E> eventClass, E event);

    public abstract <E> void unregisterForEvent(Class<E> eventClass, EventListener<E> eventListener);
}
