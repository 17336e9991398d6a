package com.adobe.primetime.core.plugin;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.ICallback;

import java.util.Map;

/**
 * Base of the plugins: a name, its manager, an enabled flag set by setup, and a data resolver
 * (one callback taking the key, or a map of callbacks by key) that answers other plugins'
 * requests.
 */
public abstract class BasePlugin implements IPlugin {

    protected final String _name;
    protected PluginManager _pluginManager;
    protected Object _dataResolver;
    protected boolean _isEnabled = false;
    protected boolean _isDestroyed = false;

    protected BasePlugin(String name) {
        _name = name;
        Logger.enableLogging(this);
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public void bootstrap(PluginManager pluginManager) {
        _pluginManager = pluginManager;
    }

    @Override
    public void setup() {
        _isEnabled = true;
    }

    @Override
    public boolean isEnabled() {
        return _isEnabled;
    }

    public void enable() {
        _isEnabled = true;
    }

    public void disable() {
        _isEnabled = false;
    }

    @Override
    public void destroy() {
        if (_isDestroyed) return;
        _isDestroyed = true;
        _isEnabled = false;
        _teardown();
    }

    /**
     * Releases what the plugin set up; subclasses unsubscribe here.
     */
    protected void _teardown() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object resolveData(String key) {
        if (_dataResolver instanceof ICallback) {
            return ((ICallback) _dataResolver).call(key);
        }
        if (_dataResolver instanceof Map) {
            ICallback callback = ((Map<String, ICallback>) _dataResolver).get(key);
            return callback != null ? callback.call(key) : null;
        }
        return null;
    }

    /**
     * Whether the plugin handles calls: set up and not destroyed.
     */
    protected boolean _canProcess() {
        if (!_isEnabled || _isDestroyed) {
            Logger.warn(this, "Plugin " + _name + " is not enabled.");
            return false;
        }
        return true;
    }

    protected void _trigger(String eventName, Object data) {
        _pluginManager.trigger(this, eventName, data);
    }
}
