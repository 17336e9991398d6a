/*
 * Connects the VSTB plugin lifecycle to the shared EventLoggerManager singleton. Registration
 * hands the manager its plugin implementation and initialises it with the stored context and app
 * id. loadPlugin attaches app-state and library listeners, ties the library listener set to the
 * manager's configuration and starts reporting when that configuration enables it; unloadPlugin
 * removes the same instances and clears the configuration. A configuration passed to the
 * constructor overrides any JSON that VSTB delivers later. Each playback controller, download
 * manager and proxy client session that VSTB reports gets loggers attached or events sent through
 * the callbacks below.
 */
package com.ixletor.vstb.eventlogger.exposed;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.appstate.ApplicationStateListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateBackgroundEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateForegroundEvent;
import com.ixletor.vstb.eventlogger.hidden.EventLoggerPluginImpl;
import com.ixletor.vstb.eventlogger.hidden.listeners.PlaybackEventReportingListener;
import com.ixletor.vstb.eventlogger.hidden.listeners.VstbEventReportingListeners;
import com.ixletor.vstb.eventlogger.hidden.utils.DownloadEventLogger;
import com.ixletor.vstb.eventlogger.hidden.utils.PlaybackEventLogger;
import com.ixletor.vstb.eventlogger.hidden.utils.ProxyClientEventReporter;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Event reporter plugin - can be loaded into VSTB
 */
public class EventLoggerVstbPlugin implements VstbPlugin {

    /**
     * Plugin ID
     */
    public static final String PLUGIN_ID = "EVENT_LOGGER";

    /**
     * Plugin version
     */
    public static final String PLUGIN_VERSION = "v5";

    /**
     * Get the reporter plugin registered in VSTB
     *
     * @return registered plugin
     */
    public static EventLoggerVstbPlugin getRegisteredPlugin() {
        // The cast throws ClassCastException if the plugin registered under this ID is of another
        // type.
        return (EventLoggerVstbPlugin) LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID);
    }

    private final Context mAppContext;
    /**
     * Either passed in directly or read from the configuration's EVENT_REPORTING_APP_ID startup
     * value, falling back to 0 there.
     */
    private final int mAppId;
    /**
     * Created in loadPlugin and removed in unloadPlugin, so unloadPlugin relies on loadPlugin
     * having run first.
     */
    private VstbEventReportingListeners mVstbListeners;
    private EventStateListener mEventStateListener;
    /**
     * Null means the configuration is owned by the manager and arrives through
     * onPluginConfigurationAvailable; non-null means it wins over VSTB's JSON.
     */
    private EventReporterConfiguration mProvidedConfiguration;

    /**
     * Constructor
     * Note - if this constructor is used, vstb configuration is not needed.
     *
     * @param appContext application context
     * @param appId      Application ID
     */
    public EventLoggerVstbPlugin(Context appContext, int appId) {
        this.mAppContext = appContext;
        this.mAppId = appId;
        this.mProvidedConfiguration = null;
    }

    /**
     * Constructor
     * Note - if this constructor is used, vstb configuration is ignored
     * Differs from the other constructor by using configuration object
     * Proper use of this is to ensure plugin overrides any configuration that vstb might have
     *
     * @param appContext    application context
     * @param configuration configuration
     */
    public EventLoggerVstbPlugin(Context appContext, EventReporterConfiguration configuration) {
        this.mAppContext = appContext;
        // The default startup config defines no app id, so a configuration without it yields 0.
        this.mAppId = configuration.getStartupParameterInt(EventReporterConfiguration.StartupKey.EVENT_REPORTING_APP_ID, 0);
        this.mProvidedConfiguration = configuration;
    }

    /**
     * Get the Application ID
     *
     * @return application identifier
     */
    public Integer getAppId() {
        // Auto-boxed from the int field, so it is never null.
        return mAppId;
    }

    /**
     * Get the Application context
     *
     * @return application context
     */
    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getVersion() {
        return PLUGIN_VERSION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EventReporterConfiguration getConfiguration() {
        if (mProvidedConfiguration == null) {
            // Delegates to the manager, whose configuration unloadPlugin sets to null, so callers
            // of this branch can get null after unloading.
            return EventLoggerManager.getInstance().getConfiguration();
        } else{
            return mProvidedConfiguration;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPluginRegistered(Context context) {
        EventLoggerPluginImpl reporter = EventLoggerPluginImpl.getInstance();
        // The plugin implementation is handed to the manager before init runs; init receives the
        // constructor context rather than the context parameter.
        EventLoggerManager.getInstance().setEventLoggerPlugin(reporter);
        EventLoggerManager.getInstance().init(mAppContext, mAppId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPluginDeregistered() {
        // Listener removal and stopping reporting are done in unloadPlugin, not here.
        EventLoggerManager.getInstance().releaseResources();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject json) {
        // VSTB's JSON is only turned into a configuration when none was supplied to the
        // constructor.
        if(mProvidedConfiguration==null){
            CoreManager.aLog().d("EventLogger plugin Configured");
            EventReporterConfiguration configuration = new EventReporterConfiguration(context, json);
            EventLoggerManager.getInstance().setConfiguration(configuration);
        } else{
            // An empty JSON object is dropped silently; only non-empty ones produce the warning.
            if(json.length()!=0){
                CoreManager.aLog().w("Ignoring VSTB provided configuration as configuration provided in EventLogger Plugin Constructor - Ignored: " + json);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPluginError(String s, ErrorInfo errorInfo) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadPlugin(Context context, FutureListener<Void> futureListener) {
        // Fresh instances are kept in fields so unloadPlugin can remove exactly these objects
        // later.
        mVstbListeners = new VstbEventReportingListeners();
        mEventStateListener = new EventStateListener();
        LibraryManager.getInstance().getCore().getAppBackgroundStateManager().addListener(mEventStateListener);
        LibraryManager.getInstance().getLibraryListenerModel().addListener(mVstbListeners);
        // The listener is attached to the manager's configuration. If a configuration was given
        // to the constructor, it is set on the manager first, so both are the same object.
        if (mProvidedConfiguration != null) {
            EventLoggerManager.getInstance().setConfiguration(mProvidedConfiguration);
        }
        EventLoggerManager.getInstance().getConfiguration().addListener(mVstbListeners);

        // Example: EVENT_REPORTING_ENABLED "TRUE" parses as true and reporting starts; "yes" or a
        // missing value parses as false, so neither reporting nor test mode is set.
        if (isEventReportingEnabled(EventLoggerManager.getInstance().getConfiguration())) {
            startEventReporting(EventLoggerManager.getInstance().getConfiguration());
        }
        // Success is reported straight away with a null result, whether or not reporting was
        // started.
        new FutureListenerModel<>(this, futureListener).onSuccess(null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resetPlugin(Context context) {
        EventLoggerManager.getInstance().wipeData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unloadPlugin(FutureCallbackListener<Void> futureCallbackListener) {
        LibraryManager.getInstance().getCore().getAppBackgroundStateManager().removeListener(mEventStateListener);
        LibraryManager.getInstance().getLibraryListenerModel().removeListener(mVstbListeners);
        // Detaches from the configuration currently on the manager, which is the one attached to
        // in loadPlugin unless it was replaced meanwhile.
        EventLoggerManager.getInstance().getConfiguration().removeListener(mVstbListeners);

        // Uses the same test as loadPlugin, so reporting is only stopped when it would have been
        // started.
        if (isEventReportingEnabled(EventLoggerManager.getInstance().getConfiguration())) {
            EventLoggerManager.getInstance().stopEventReporting();
        }

        // Must follow the enabled check above, which reads this configuration; with a
        // constructor-supplied configuration getConfiguration still returns it afterwards.
        EventLoggerManager.getInstance().setConfiguration(null);
        futureCallbackListener.onComplete(null, null);
    }

    /**
     * Check to see if Event Reporting is enabled
     *
     * @param configuration configuration
     * @return if enabled, return <code>true</code>
     */
    private boolean isEventReportingEnabled(EventReporterConfiguration configuration) {
        if (configuration == null) {
            return false;
        } else {
            // Boolean.parseBoolean is true only for "true" in any letter case; null or any other
            // text gives false.
            return Boolean.parseBoolean(configuration.getStartupParameter(EventReporterConfiguration.StartupKey.EVENT_REPORTING_ENABLED));
        }
    }

    /**
     * Start Event Reporting
     *
     * @param configuration configuration
     */
    private void startEventReporting(EventReporterConfiguration configuration) {
        if (configuration != null) {
            // Checked again through the typed getter, so the enabled test here is the
            // configuration's own boolean parse.
            if (configuration.getStartupParameterBoolean(EventReporterConfiguration.StartupKey.EVENT_REPORTING_ENABLED)) {
                EventLoggerManager.getInstance().startEventReporting();
            }

            // The default startup config sets this to true for DEBUG builds and false otherwise.
            String testModeStr = configuration.getStartupParameter(EventReporterConfiguration.StartupKey.EVENT_REPORTING_TEST_MODE);

            // When the key is absent the manager's current test mode is left unchanged.
            if (testModeStr != null) {
                boolean testMode = Boolean.parseBoolean(testModeStr);
                EventLoggerManager.getInstance().enableTestModeReporting(testMode);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPlaybackControllerCreated(WeakReference<PlaybackController> weakPlaybackC, PlaybackControllerListenerModel listenerModel) {
        // The logger receives the controller only as a weak reference, so it does not hold the
        // controller strongly.
        PlaybackEventLogger playbackEventLogger = new PlaybackEventLogger(weakPlaybackC);
        listenerModel.addListener(playbackEventLogger);
        // Both listeners share the reporter owned by the logger, and the logger is added first.
        listenerModel.addListener(new PlaybackEventReportingListener(playbackEventLogger.getPlaybackEventReporter()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMediaDownloadManagerCreated(MediaDownloadManagerListenerModel listenerModel) {
        // Each download manager gets its own logger instance.
        DownloadEventLogger listener = new DownloadEventLogger();
        listenerModel.addListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProxyClientSessionUpdated(PlaybackItem playbackItem, ProxyClientSession sessionInfo) {
        CoreManager.aLog().d("Proxy Client Session for " + playbackItem + " updated to " + sessionInfo);

        // Only Starting, Started and Ended are forwarded, each to its matching reporter method on
        // the shared ProxyClientEventReporter.
        switch (sessionInfo.getState()) {
            case Starting:
                ProxyClientEventReporter.getInstance().logProxyClientSessionStartingEvent(playbackItem, sessionInfo);
                break;
            case Started:
                ProxyClientEventReporter.getInstance().logProxyClientSessionStartedEvent(playbackItem, sessionInfo);
                break;
            case Ended:
                ProxyClientEventReporter.getInstance().logProxyClientSessionEndedEvent(playbackItem, sessionInfo);
                break;
            default:
                // Other session states are not reported.
                break;
        }
    }

    /**
     * Not implemented.
     */
    @Override
    public void onLibraryAssociationChanged(Association association) {
    }

    /**
     * Responsible for listening to the application foreground and background states.
     * Sends the state change to the backend service through the EventLogger Manager.
     */
    private static class EventStateListener extends ApplicationStateListenerModel {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onAppMovedToForeground() {
            // Sent through the manager's client reporter; if reporting was never started the
            // effect depends on that reporter.
            EventLoggerManager.getInstance().getClientEventReporter().logAppStateChangeEvent(new AppStateForegroundEvent());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onAppPushedToBackground() {
            // Mirrors the foreground case with a background event for the same reporter.
            EventLoggerManager.getInstance().getClientEventReporter().logAppStateChangeEvent(new AppStateBackgroundEvent());
        }
    }
}
