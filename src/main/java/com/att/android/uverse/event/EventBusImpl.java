/*
 * Thread-safe event bus that keeps one listener set per event class in a concurrent map.
 * Publishing calls onEvent synchronously on the caller's thread, for listeners registered under
 * exactly that class only, with no subclass matching.
 */
package com.att.android.uverse.event;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class EventBusImpl implements EventBus {
    private final ConcurrentHashMap<Class<?>, HashSet<? extends EventListener<?>>> registeredEventListeners
        = new ConcurrentHashMap<Class<?>, HashSet<? extends EventListener<?>>>();
    
    @Override
    public <E> void registerForEvent(Class<E> eventClass, EventListener<E> eventListener) {
        // If two threads race here, putIfAbsent keeps a single set and the losing thread adopts
        // it, so no registration is lost.
        HashSet<EventListener<E>> set = (HashSet<EventListener<E>>)registeredEventListeners.get(eventClass);
        if (set == null) {
            set = new HashSet<EventListener<E>>();
            HashSet<EventListener<E>> existing = (HashSet<EventListener<E>>)registeredEventListeners.putIfAbsent(eventClass, set);
            if (existing != null) {
                set = existing;
            }
        }
        synchronized (set) {
            // The HashSet ignores a listener that is already equal to one in the set, so
            // registering twice gives one callback per publish.
            set.add(eventListener);
        }
    }

    @Override
    public <E> void publish(Class<E> eventClass, E event) {
        HashSet<EventListener<E>> set = (HashSet<EventListener<E>>)registeredEventListeners.get(eventClass);
        if (set == null) {
            return;
        }
        ArrayList<EventListener<E>> listeners;
        // Listeners are copied under the lock and then called outside it. A listener can then
        // register or unregister during dispatch without breaking the iteration, and a listener
        // removed mid-dispatch still gets this event.
        synchronized (set) {
            listeners = new ArrayList<EventListener<E>>(set);
        }
        for (EventListener<E> listener : listeners) {
            listener.onEvent(event);
        }
    }

    @Override
    public <E> void unregisterForEvent(Class<E> eventClass, EventListener<E> eventListener) {
        HashSet<EventListener<E>> set = (HashSet<EventListener<E>>)registeredEventListeners.get(eventClass);
        // Removing an unknown listener or class does nothing; emptied sets stay in the map.
        if (set != null) {
            synchronized (set) {
                set.remove(eventListener);
            }
        }
    }
}
