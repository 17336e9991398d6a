/*
 * Bridges the plugin manager to a heartbeat engine built around one Channel. setup() subscribes to
 * the player plugin's events. configure() tears down any previous engine, then builds a fresh
 * channel, Clock, Context and Network. Each player event becomes an ApiEvent on that channel, and
 * the engine's data requests are delegated to other plugins or answered from the stored config.
 * Events are dropped until both setup() and configure() have run.
 */
package com.adobe.primetime.va.plugins.heartbeat;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.plugins.heartbeat.engine.clock.Clock;
import com.adobe.primetime.va.plugins.heartbeat.engine.context.Context;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ApiEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The heartbeat engine as a plugin: the player plugin's track events become API events on the
 * engine's channel, where the context turns them into reports, the clock adds the periodic
 * "active" reports, and the network sends them to the tracking server. The engine's requests
 * for video, ad, chapter, QoS and configuration data are answered by the other plugins.
 */
public class HeartbeatPlugin extends BasePlugin {

    private static final String NAME = "heartbeat";
    private static final String PLAYER_PLUGIN = "player";
    private static final String CONFIG_PLUGIN = "config";
    private static final String ANALYTICS_PLUGIN = "adobe-analytics";
    private static final String VIDEO_UNLOADED = "video_unloaded";

    /** Player plugin event -> engine API event. */
    private static final String[][] EVENT_MAP = {
            {"video_load", ApiEvent.API_VIDEO_LOAD},
            {"video_start", ApiEvent.API_VIDEO_START},
            {"video_unload", ApiEvent.API_VIDEO_UNLOAD},
            {"video_complete", ApiEvent.API_VIDEO_COMPLETE},
            {"play", ApiEvent.API_PLAY},
            {"pause", ApiEvent.API_PAUSE},
            {"buffer_start", ApiEvent.API_BUFFER_START},
            {"buffer_complete", ApiEvent.API_PLAY},
            {"seek_start", ApiEvent.API_SEEK_START},
            {"seek_complete", ApiEvent.API_SEEK_COMPLETE},
            {"ad_start", ApiEvent.API_AD_START},
            {"ad_complete", ApiEvent.API_AD_COMPLETE},
            {"chapter_start", ApiEvent.API_CHAPTER_START},
            {"chapter_complete", ApiEvent.API_CHAPTER_COMPLETE},
            {"bitrate_change", ApiEvent.API_BITRATE_CHANGE},
            {"track_error", ApiEvent.API_TRACK_ERROR},
    };

    private HeartbeatPluginConfig _config;
    private Channel _channel;
    private Clock _clock;
    private Context _context;
    private Network _network;

    public HeartbeatPlugin() {
        super(NAME);
    }

    @Override
    public void setup() {
        // Each EVENT_MAP pair gets its own handler, which closes over its API name, so
        // buffer_complete arrives as API_PLAY. All handlers are owned by this plugin, so _teardown
        // can drop them with one off call.
        for (final String[] mapping : EVENT_MAP) {
            _pluginManager.on(PLAYER_PLUGIN, mapping[0], new ICallback() {
                @Override
                public Object call(Object e) {
                    onPlayerEvent(mapping[1], ((Event) e).getData());
                    return null;
                }
            }, this);
        }
        // Enabling last means _canProcess refuses events until every subscription exists.
        super.setup();
    }

    /**
     * (Re)starts the engine with the given settings.
     */
    public synchronized void configure(HeartbeatPluginConfig config) {
        // A null config leaves any running engine untouched.
        if (config == null) {
            Logger.error(this, "#configure() > Configuration object cannot be NULL.");
            return;
        }
        // The old engine is shut down first, so its subscriptions, repliers and network worker
        // stop serving the old config.
        _destroyEngine();
        _config = config;
        _channel = new Channel(NAME);
        _installReplies();
        // Errors raised on the engine channel are re-emitted through the plugin manager as this
        // plugin's error event.
        _channel.on("error", new ICallback() {
            @Override
            public Object call(Object e) {
                _trigger("error", ((Event) e).getData());
                return null;
            }
        }, this);
        _clock = new Clock(_channel);
        _context = new Context(_channel);
        _network = new Network(_channel, config);

        // Channel delivers synchronously, and only to current subscribers, so the config event is
        // sent after Clock, Context and Network exist. check_status_server reuses the tracking
        // server.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("tracking_server", config.trackingServer);
        data.put("check_status_server", config.trackingServer);
        data.put("job_id", config.jobId);
        data.put("quiet_mode", config.quietMode);
        _channel.trigger(new ApiEvent(ApiEvent.API_CONFIG, data));
    }

    /**
     * Synchronized with configure and _teardown, so an event never meets a half-built engine.
     * _channel is null before configure and after teardown, and _canProcess fails before setup or
     * after destroy.
     */
    private synchronized void onPlayerEvent(String apiEvent, Object data) {
        if (_channel == null || !_canProcess()) {
            Logger.warn(this, "#onPlayerEvent() > Not configured, ignoring " + apiEvent);
            return;
        }
        _channel.trigger(new ApiEvent(apiEvent, data));
        // video_unloaded is emitted only after the unload has passed through the engine.
        if (ApiEvent.API_VIDEO_UNLOAD.equals(apiEvent)) {
            _trigger(VIDEO_UNLOADED, null);
        }
    }

    /**
     * Requests are routed by key: playback data to the player plugin, publisher and SDK data to
     * the config plugin, visitor data to the analytics plugin. Server, SSL and job id are read
     * from the config at call time.
     */
    private void _installReplies() {
        for (String key : new String[] {"video_info", "ad_break_info", "ad_info", "chapter_info", "qos_info"}) {
            replyFromPlugin(PLAYER_PLUGIN, key);
        }
        for (String key : new String[] {"publisher", "channel", "ovp", "sdk"}) {
            replyFromPlugin(CONFIG_PLUGIN, key);
        }
        for (String key : new String[] {"rsid", "visitor_id", "analytics_visitor_id", "marketing_cloud_visitor_id"}) {
            replyFromPlugin(ANALYTICS_PLUGIN, key);
        }
        _channel.reply("tracking_server", new ICallback() {
            @Override
            public Object call(Object name) {
                return _config.trackingServer;
            }
        });
        _channel.reply("use_ssl", new ICallback() {
            @Override
            public Object call(Object name) {
                return _config.ssl;
            }
        });
        _channel.reply("job_id", new ICallback() {
            @Override
            public Object call(Object name) {
                return _config.jobId;
            }
        });
    }

    private void replyFromPlugin(final String plugin, final String key) {
        _channel.reply(key, new ICallback() {
            @Override
            public Object call(Object name) {
                // Yields null when the named plugin is not registered, as PluginManager.request
                // does.
                return _pluginManager.request(plugin, key);
            }
        });
    }

    private void _destroyEngine() {
        // The parts go before the channel, whose shutdown then clears the remaining subscriptions
        // and repliers. Nulling the fields makes onPlayerEvent drop later events.
        if (_network != null) _network.destroy();
        if (_context != null) _context.destroy();
        if (_clock != null) _clock.destroy();
        if (_channel != null) _channel.shutdown();
        _network = null;
        _context = null;
        _clock = null;
        _channel = null;
    }

    @Override
    protected synchronized void _teardown() {
        Logger.debug(this, "#_teardown()");
        // Removes the player-event subscriptions made in setup, matched by owner.
        // BasePlugin.destroy runs this at most once.
        _pluginManager.off(PLAYER_PLUGIN, null, null, this);
        _destroyEngine();
    }
}
