package com.adobe.primetime.va;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.plugin.IPlugin;
import com.adobe.primetime.core.plugin.PluginManager;
import com.adobe.primetime.va.plugins.config.ConfigPlugin;
import com.adobe.primetime.va.plugins.heartbeat.HeartbeatPlugin;
import com.adobe.primetime.va.plugins.heartbeat.HeartbeatPluginConfig;
import com.adobe.primetime.va.plugins.player.PlayerPlugin;
import com.adobe.primetime.va.plugins.state.StatePlugin;

import java.util.List;

/**
 * This class represents a Video Heartbeat tracking API instance being used to track video sessions.
 */
public class VideoHeartbeat {
    
    private static final String PRIMETIME_OVP = "primetime";
    private static final String ERROR_INFO = "error_info";
    private static final String STATE_PLUGIN = "state";

    private PluginManager _pluginManager;
    private StatePlugin _statePlugin;
    private ConfigPlugin _configPlugin;
    private PlayerPlugin _playerPlugin;
    private HeartbeatPlugin _heartbeatPlugin;

	private Boolean _isDestroyed;
    private Boolean _isConfigured;
	
	/**
	 * Creates a new <code>VideoHeartbeat</code> instance.
	 * 
	 * @param delegate The player delegate that will be used to trigger tracking events.
	 */
	public VideoHeartbeat(PlayerDelegate delegate) {
		this(delegate, null);
	}
	
	/**
	 * Creates a new <code>VideoHeartbeat</code> instance.
	 * 
	 * @param delegate The player delegate that will be used to trigger tracking events.
	 * @param plugins A list of additional optional plugins that you want to enable.
	 */
	public VideoHeartbeat(PlayerDelegate delegate, List<IPlugin> plugins) {
        // The four built-in plugins are added before any caller plugins, and setupPlugins runs
        // only after every plugin is registered.
        Logger.enableLogging(this);

        _pluginManager = new PluginManager();
        _statePlugin = new StatePlugin();
        _pluginManager.addPlugin(_statePlugin);
        _configPlugin = new ConfigPlugin();
        _pluginManager.addPlugin(_configPlugin);
        _playerPlugin = new PlayerPlugin(delegate);
        _pluginManager.addPlugin(_playerPlugin);
        _heartbeatPlugin = new HeartbeatPlugin();
        _pluginManager.addPlugin(_heartbeatPlugin);
        // A null plugin list is allowed and adds nothing.
        if (plugins != null) {
            for (IPlugin plugin : plugins) {
                _pluginManager.addPlugin(plugin);
            }
        }
        _pluginManager.setupPlugins();

		// The instance starts neither configured nor destroyed, so every tracking call is refused
		// until configure succeeds.
		_isDestroyed = false;
        _isConfigured = false;
	}
	
	/**
     * Configures this <code>VideoHeartbeat</code> instance.
     */
	public synchronized void configure(ConfigData configData) {
		if (configData == null) {
			Logger.error(this, "Configuration object cannot be NULL.");
			return;
		}

        // Logging is switched on or off before any further step, so the rest of configuration logs
        // at the chosen level.
        Logger.enable(configData.debugLogging);

        // These lines rewrite the caller's own ConfigData object. ConfigPlugin keeps a reference
        // to that same object, not a copy, so later changes to its public fields also appear in
        // what the plugin resolves.
        if (configData.__primetime) {
            configData.ovp = PRIMETIME_OVP;
        }
        if (configData.__psdkVersion != null) {
            configData.sdk = configData.__psdkVersion;
        }
        // ConfigPlugin runs its setup here rather than in setupPlugins, so config values resolve
        // only from this point on.
        _configPlugin.configure(configData);

        // The heartbeat plugin receives only the tracking server, job id and quietMode. Publisher,
        // channel, ovp and sdk reach other code only through ConfigPlugin.
        HeartbeatPluginConfig heartbeatPluginConfig = new HeartbeatPluginConfig(configData.getTrackingServer(), configData.getJobId());
        heartbeatPluginConfig.quietMode = configData.quietMode;
        _heartbeatPlugin.configure(heartbeatPluginConfig);

		// Calling configure again reconfigures both plugins, and the flag stays true. Configuring
		// after destroy sets it too, but _isDestroyed still blocks tracking.
		_isConfigured = true;
	}
	
	/**
	 * Destroys this <code>VideoHeartbeat</code> instance and all resources used by it.
	 */
	public synchronized void destroy() {
		// Repeated calls are no-ops, so the plugin manager is destroyed at most once.
		if (_isDestroyed) {
			return;
		}

		_pluginManager.destroy();

		_isDestroyed = true;
	}
	
	/**
     * Tracks video load for the current video.
     */
	public synchronized void trackVideoLoad() {
        // This call does not use _checkCall and skips the error-state check. It is the one
        // tracking call still forwarded while the state plugin reports an error.
        if (!_isConfigured) {
            Logger.warn(this, "#trackVideoLoad() > Unable to track: not configured.");
            return;
        }
		if (_isDestroyed) {
			Logger.warn(this, "#trackVideoLoad() > Unable to track: instance previously destroyed.");
			return;
		}

		Logger.debug(this, "#trackVideoLoad() > Tracking a VIDEO_LOAD event.");

		_playerPlugin.trackVideoLoad();
	}

	/**
     * Tracks video unload for the current video.
     */
	public synchronized void trackVideoUnload() {
        if (!_checkCall("trackVideoUnload")) {
			return;
		}

		Logger.debug(this, "#trackVideoUnload() > Tracking a VIDEO_UNLOAD event.");

		_playerPlugin.trackVideoUnload();
	}

	/**
     * Triggers a play request tracking of the current video's main content.
     */
	public synchronized void trackPlay() {
        if (!_checkCall("trackPlay")) {
			return;
		}

		Logger.debug(this, "#trackPlay() > Tracking a PLAY event.");

		_playerPlugin.trackPlay();
	}

	/**
     * Triggers a pause request tracking of the current content.
     */
	public synchronized void trackPause() {
        if (!_checkCall("trackPause")) {
			return;
		}

		Logger.debug(this, "#trackPause() > Tracking a PAUSE event.");

		_playerPlugin.trackPause();
	}

	/**
     * Triggers a buffer start request tracking of the current content.
     */
	public synchronized void trackBufferStart() {
        if (!_checkCall("trackBufferStart")) {
			return;
		}

		Logger.debug(this, "#trackBufferStart() > Tracking a BUFFER_START event.");

		_playerPlugin.trackBufferStart();
	}

	/**
     * Triggers a buffer complete request tracking of the current content.
     */
	public synchronized void trackBufferComplete() {
        if (!_checkCall("trackBufferComplete")) {
			return;
		}

		Logger.debug(this, "#trackBufferComplete() > Tracking a BUFFER_COMPLETE event.");

		_playerPlugin.trackBufferComplete();
	}

	/**
     * Triggers a seek start request tracking of the current content.
     */
	public synchronized void trackSeekStart() {
        if (!_checkCall("trackSeekStart")) {
			return;
		}

		Logger.debug(this, "#trackSeekStart() > Tracking a SEEK_START event.");

		_playerPlugin.trackSeekStart();
	}

	/**
     * Triggers a seek complete request tracking of the current content.
     */
	public synchronized void trackSeekComplete() {
        if (!_checkCall("trackSeekComplete")) {
			return;
		}

		Logger.debug(this, "#trackSeekComplete() > Tracking a SEEK_COMPLETE event.");

		_playerPlugin.trackSeekComplete();
	}

	/**
     * Triggers a complete request tracking of the current content.
     */
	public synchronized void trackComplete() {
        if (!_checkCall("trackComplete")) {
			return;
		}

		Logger.debug(this, "#trackComplete() > Tracking a COMPLETE event.");

		_playerPlugin.trackComplete();
	}

	/**
     * Triggers an ad start request tracking of the current ad.
     */
	public synchronized void trackAdStart() {
        if (!_checkCall("trackAdStart")) {
			return;
		}

		Logger.debug(this, "#trackAdStart() > Tracking an AD_START event.");

		_playerPlugin.trackAdStart();
	}

	/**
     * Triggers an ad complete request tracking of the current ad.
     */
	public synchronized void trackAdComplete() {
        if (!_checkCall("trackAdComplete")) {
			return;
		}

		Logger.debug(this, "#trackAdComplete() > Tracking an AD_COMPLETE event.");

		_playerPlugin.trackAdComplete();
	}

	/**
     * Triggers a chapter start request tracking of the current content.
     */
	public synchronized void trackChapterStart() {
        if (!_checkCall("trackChapterStart")) {
			return;
		}

		Logger.debug(this, "#trackChapterStart() > Querying the player delegate.");

		_playerPlugin.trackChapterStart();
	}

	/**
     * Triggers a chapter complete request tracking of the current content.
     */
	public synchronized void trackChapterComplete() {
        if (!_checkCall("trackChapterComplete")) {
			return;
		}

		Logger.debug(this, "#trackChapterComplete() > Tracking a CHAPTER_COMPLETE event.");

		_playerPlugin.trackChapterComplete();
	}

	/**
     * Triggers a bitrate change request tracking of the current content.
     */
	public synchronized void trackBitrateChange() {
        if (!_checkCall("trackBitrateChange")) {
			return;
		}

		Logger.debug(this, "#trackBitrateChange() > Tracking a BITRATE_CHANGE event.");

		_playerPlugin.trackBitrateChange();
	}

	/**
     * Tracks a player error.
     * 
     * <p>While the instance is in the error state, tracking calls
     * other than <code>trackVideoLoad</code> are ignored.</p>
     * 
     * @param errorId A <code>String</code> indicating the error message ID.
     */
	public synchronized void trackVideoPlayerError(String errorId) {
        if (!_checkCall("trackVideoPlayerError")) {
			return;
		}

		Logger.debug(this, "#trackVideoPlayerError(errorId=" + errorId + ").");

		_playerPlugin.trackVideoPlayerError(errorId);
	}

	/**
     * Tracks an application error.
     * 
     * <p>While the instance is in the error state, tracking calls
     * other than <code>trackVideoLoad</code> are ignored.</p>
     * 
     * @param errorId A <code>String</code> indicating the error message ID.
     */	
	public synchronized void trackApplicationError(String errorId) {
        if (!_checkCall("trackApplicationError")) {
			return;
		}

		Logger.debug(this, "#trackApplicationError(errorId=" + errorId + ").");

		_playerPlugin.trackApplicationError(errorId);
	}

    // Returns false (and logs why) when the instance is in error state, not configured or destroyed.
    private Boolean _checkCall(String callName) {
        // The error state is checked first, so its message takes precedence over the
        // not-configured and destroyed messages. A non-null ErrorInfo from the state plugin means
        // the instance is in error.
        ErrorInfo errorInfo = (ErrorInfo) _pluginManager.request(STATE_PLUGIN, ERROR_INFO);
        if (errorInfo != null) {
            Logger.warn(this, "#" + callName + "() > Unable to track: in ERROR state. Message: " + errorInfo.getMessage() + " | Details: " + errorInfo.getDetails());
            return false;
        }
		if (!_isConfigured) {
            Logger.warn(this, "#" + callName + "() > Unable to track: not configured.");
            return false;
        }
        if (_isDestroyed) {
            Logger.warn(this, "#" + callName + "() > Unable to track: instance previously destroyed.");
            return false;
        }

        return true;
    }
}
