package com.adobe.primetime.core.radio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A radio channel: handlers subscribe to event types (each with the object that owns the
 * subscription), events are delivered synchronously to the handlers of their type in
 * subscription order, and named requests are answered by the one replier registered for them.
 */
public class Channel {

    private static final class Subscription {
        final String type;
        final ICallback callback;
        final Object owner;

        Subscription(String type, ICallback callback, Object owner) {
            this.type = type;
            this.callback = callback;
            this.owner = owner;
        }
    }

    private final String _name;
    private final CopyOnWriteArrayList<Subscription> _subscriptions = new CopyOnWriteArrayList<>();
    private final ConcurrentHashMap<String, ICallback> _repliers = new ConcurrentHashMap<>();

    public Channel(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void on(String type, ICallback callback, Object owner) {
        _subscriptions.add(new Subscription(type, callback, owner));
    }

    /**
     * Removes the subscriptions that match every non-null argument: off(null, null, owner) drops
     * all of the owner's subscriptions.
     */
    public void off(String type, ICallback callback, Object owner) {
        List<Subscription> removed = new ArrayList<>();
        for (Subscription s : _subscriptions) {
            if ((type == null || type.equals(s.type)) && (callback == null || callback == s.callback)
                    && (owner == null || owner == s.owner)) {
                removed.add(s);
            }
        }
        _subscriptions.removeAll(removed);
    }

    /**
     * Delivers the event to the handlers of its type and to those subscribed to "*".
     */
    public void trigger(Event event) {
        for (Subscription s : _subscriptions) {
            if (s.type.equals(event.getType()) || s.type.equals("*")) {
                s.callback.call(event);
            }
        }
    }

    public void reply(String name, ICallback replier) {
        _repliers.put(name, replier);
    }

    public void unreply(String name) {
        _repliers.remove(name);
    }

    /**
     * @return the replier's answer, or null when nothing replies to the name.
     */
    public Object request(String name) {
        ICallback replier = _repliers.get(name);
        return replier != null ? replier.call(name) : null;
    }

    public void shutdown() {
        _subscriptions.clear();
        _repliers.clear();
    }
}
