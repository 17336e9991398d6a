/*
 * Answers named lookups with values read from a ConfigData. configure stores the object and then
 * runs the base setup, and the no-argument setup is left empty so base setup happens only at that
 * point. Each lookup hands a String key to the resolver, which picks the matching callback from a
 * fixed map, or returns null while no config is stored or the plugin is disabled.
 */
package com.adobe.primetime.va.plugins.config;

import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.ConfigData;

import java.util.HashMap;
import java.util.Map;

public class ConfigPlugin extends BasePlugin {
    private static final String NAME = "config";
    private static final String PUBLISHER = "publisher";
    private static final String CHANNEL = "channel";
    private static final String OVP = "ovp";
    private static final String SDK = "sdk";
    private static final String IS_PRIMETIME = "is_primetime";

    /**
     * Null until configure runs; the resolver checks this before any callback reads it.
     */
    private ConfigData _config = null;

    public ConfigPlugin() {
        super(NAME);

        // Double-brace initialisation: an anonymous HashMap subclass filled in its instance
        // initializer, keyed by the constants above.
        final Map<String, ICallback> fnMap = new HashMap<String, ICallback>() {{
            put(PUBLISHER, new ICallback() {
                @Override
                public Object call(Object data) {
                    return _config.getPublisher();
                }
            });
            put(CHANNEL, new ICallback() {
                @Override
                public Object call(Object data) {
                    return _config.channel;
                }
            });
            put(OVP, new ICallback() {
                @Override
                public Object call(Object data) {
                    return _config.ovp;
                }
            });
            put(SDK, new ICallback() {
                @Override
                public Object call(Object data) {
                    // When __primetime is set, this returns __psdkVersion, falling back to sdk
                    // when __psdkVersion is null.
                    return (_config.__primetime && _config.__psdkVersion != null) ? _config.__psdkVersion : _config.sdk;
                }
            });
            put(IS_PRIMETIME, new ICallback() {
                @Override
                public Object call(Object data) {
                    return _config.__primetime;
                }
            });
        }};

        _dataResolver = new ICallback() {
            @Override
            public Object call(Object data) {
                String compositeKey = (String) data;
                // Both checks are made on every call, so a plugin disabled after configuring
                // returns null again.
                return (_config != null && _isEnabled) ? fnMap.get(compositeKey).call(null) : null;
            }
        };
    }

    /**
     * A second call replaces the stored config; the callbacks read _config when called, so they
     * see the newest object.
     */
    public void configure(final ConfigData configData) {
        _config = configData;
        super.setup();
    }

    /**
     * Left empty so base setup runs from configure, once a config exists, instead of when setup is
     * called directly.
     */
    @Override
    public void setup() {}
}
