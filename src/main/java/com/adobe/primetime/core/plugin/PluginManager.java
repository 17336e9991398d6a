package com.adobe.primetime.core.plugin;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the plugins, routes the events one plugin triggers to the handlers subscribed to that
 * plugin's events ("*" for any plugin), and routes data requests to the named plugin.
 */
public class PluginManager {

    private static final class Subscription {
        final String plugin;
        final String event;
        final ICallback callback;
        final Object owner;

        Subscription(String plugin, String event, ICallback callback, Object owner) {
            this.plugin = plugin;
            this.event = event;
            this.callback = callback;
            this.owner = owner;
        }
    }

    private final LinkedHashMap<String, IPlugin> _plugins = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<Subscription> _subscriptions = new CopyOnWriteArrayList<>();

    public PluginManager() {
        Logger.enableLogging(this);
    }

    public synchronized void addPlugin(IPlugin plugin) {
        if (plugin == null) return;
        _plugins.put(plugin.getName(), plugin);
        plugin.bootstrap(this);
    }

    public synchronized void setupPlugins() {
        for (IPlugin plugin : _plugins.values()) {
            plugin.setup();
        }
    }

    public synchronized boolean isPluginAvailable(String name) {
        return _plugins.containsKey(name);
    }

    public synchronized void destroy() {
        for (IPlugin plugin : _plugins.values()) {
            plugin.destroy();
        }
        _subscriptions.clear();
    }

    /**
     * @return the named plugin's answer, or null when there is no such plugin.
     */
    public Object request(String pluginName, String key) {
        IPlugin plugin;
        synchronized (this) {
            plugin = _plugins.get(pluginName);
        }
        return plugin != null ? plugin.resolveData(key) : null;
    }

    public void on(String pluginName, String eventName, ICallback callback, Object owner) {
        _subscriptions.add(new Subscription(pluginName, eventName, callback, owner));
    }

    /**
     * Removes the subscriptions that match every non-null argument.
     */
    public void off(String pluginName, String eventName, ICallback callback, Object owner) {
        List<Subscription> removed = new ArrayList<>();
        for (Subscription s : _subscriptions) {
            if ((pluginName == null || pluginName.equals(s.plugin)) && (eventName == null || eventName.equals(s.event))
                    && (callback == null || callback == s.callback) && (owner == null || owner == s.owner)) {
                removed.add(s);
            }
        }
        _subscriptions.removeAll(removed);
    }

    /**
     * Delivers an event of the plugin to the handlers of that plugin's (or any plugin's) event.
     */
    public void trigger(IPlugin source, String eventName, Object data) {
        Event event = new Event(eventName, data);
        for (Subscription s : _subscriptions) {
            if ((s.plugin.equals("*") || s.plugin.equals(source.getName())) && s.event.equals(eventName)) {
                s.callback.call(event);
            }
        }
    }
}
