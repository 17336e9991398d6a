package com.ixletor.att;

import android.app.Application;
import android.content.Context;

import com.ixletor.att.internal.ATTMediaAuthorizationProcessor;
import com.ixletor.att.internal.PlayReadyCertificateProviderImpl;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.device.DefaultDeviceClassProvider;
import com.ixletor.core.config.exposed.defaultimpl.device.DefaultDeviceIdProvider;
import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.DeviceIdProvider;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.BaseEvent;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.ixletor.vstb.eventlogger.exposed.EventReporterConfiguration;
import com.ixletor.vstb.eventlogger.exposed.IEventLoggerNotifier;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbPlugin;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.nexplayer.exposed.NexPlayerVstbPlugin;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;

import org.json.JSONObject;

/**
 * Entry point to start the client library. Start the library using the application (NOT activity)
 * {@link Context}.
 *
 */
public final class ATTLibraryManager implements LibraryManagerListener {

	/**
	 * The singleton instance
	 */
	private static ATTLibraryManager sAttLibManager;

	/**
	 * @return the version of the underlying VSTB library
	 */
	public static final String getVSTBVersion() {
		return LibraryManager.getVersion();
	}

	/**
	 * Obtain the singleton ATTLibraryManager, creating it if it does not exist yet.
	 * 
	 * @param ctx
	 *            The application context
	 * 
	 * @return the singleton instance of ATTLibraryManager
	 * 
	 * @throws IllegalArgumentException
	 *             if the given context is NOT an application context
	 */
	public static final ATTLibraryManager getInstance(Context ctx) {
		// Double-checked creation. The Application check runs only on the first call; later calls
		// ignore ctx and return the existing instance.
		if (sAttLibManager == null) {
			synchronized (ATTLibraryManager.class) {
				if (sAttLibManager == null) {
					sAttLibManager = new ATTLibraryManager(ctx);
				}
			}
		}
		return sAttLibManager;
	}

	/**
	 * Convenience way to obtain the singleton ATTLibraryManager
	 */
	public static final ATTLibraryManager getInstance() {
		// Returns null until getInstance(Context) has created the singleton.
		return sAttLibManager;
	}

	private final Context mAppContext;
	private ATTLibraryConfiguration mAttLibConfig;
	private LibraryConfiguration mLibConfig;
	private Listener mListener;
	private EventListener mEventListener;
	private boolean isStarting;
	private ATTMediaAuthorizationDelegate mediaAuthorizationDelegate;


	/**
	 * Only an Application context is accepted. It is registered with LibraryManager once, when the
	 * singleton is created.
	 */
	private ATTLibraryManager(Context ctx) {
		if (!(ctx instanceof Application)) {
			throw new IllegalArgumentException("invalid application context");
		}
		mAppContext = ctx;
		LibraryManager.getInstance().registerContext(ctx);
		isStarting = false;
	}

	/**
	 * @return If the library is NOT yet started, return null
	 */
	public ATTLibraryConfiguration getCurrentConfiguration() {
		// While startup is still in progress this returns null, even though mAttLibConfig is
		// already set.
		if (isStarted()) {
			return mAttLibConfig;
		}
		return null;
	}

	/**
	 * Get the VSTB application context
	 */
	public Context getAppContext() {
		return mAppContext;
	}

	public void setListener(Listener li) {
		mListener = li;
	}

	public void setEventListener(EventListener li) {
		mEventListener = li;
	}

	public Listener getListener() {
		return mListener;
	}

	public EventListener getEventListener() {
		return mEventListener;
	}

	public synchronized void setMediaAuthorizationDelegate(ATTMediaAuthorizationDelegate delegate) {
		this.mediaAuthorizationDelegate = delegate;
	}

	public ATTMediaAuthorizationDelegate getMediaAuthorizationDelegate() {
		return mediaAuthorizationDelegate;
	}

	/**
	 * Tell the library to use the specified configuration attribute to start itself. The
	 * callback ({@link Listener#onStarted()} or
	 * {@link Listener#onStartFailure(ErrorInfo)} will be invoked asynchronously.
	 * If the library is in a transition, already running, or the configuration is invalid,
	 * {@link Listener#onStartFailure(ErrorInfo)} is invoked instead.
	 * 
	 * @param cfg
	 *            the library configuration, must NOT be null.
	 */
	public void startWithConfiguration(ATTLibraryConfiguration cfg) {
		try {
			State libState = LibraryManager.getInstance().getState();
			// Transition states and RUNNING are rejected. Every other state goes on to start.
			if (libState == State.INITIALIZING || libState == State.ASSOCIATING || libState == State.STOPPING) {
				if (mListener != null) {
					mListener.onStartFailure(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
							.setErrorDescription(
									"Library Manager is in a transition. Please wait for a state change before attempting a start")
							.build());
				}
				return;
			} else if (libState == State.RUNNING) {
				if (mListener != null) {
					mListener.onStartFailure(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
							.setErrorDescription("Library is already running. Please stop to start again").build());
				}
				return;
			}

			// A null cfg throws NullPointerException here, and a non-String user ID throws
			// ClassCastException. Both are caught below and reported as
			// LIBRARY_INVALID_CONFIGURATION.
			String userId = (String) cfg.getPropertyForKey(ATTLibraryConfiguration.PROPERTY_USERID);
			if (userId == null || userId.isEmpty()) {

				if (mListener != null) {
					mListener.onStartFailure(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
							.setErrorDescription("Invalid userID passed: " + userId).build());
				}
				return;
			}

			// Initialize configuration
			this.mAttLibConfig = cfg;
			// This must run before registerPlugins, because it builds the mLibConfig that the
			// plugins read. If it throws, for example on a missing DEVICE_TYPE, mAttLibConfig has
			// already been replaced with cfg.
			initializeConfigurations();

			// Registered before start so that the startup and association callbacks below reach
			// this object.
			LibraryManager.getInstance().getLibraryListenerModel().addListener(this);

			// Register plugins
			registerPlugins();

			// Last thing before starting is to notify event listener
			EventListener eventListener = getEventListener();
			if (eventListener != null) {
				// Called after the plugins are registered and just before start.
				eventListener.willStartLibrary();
			}

			// The result arrives asynchronously through onStartupSuccess, onStartupFailure or the
			// association callbacks.
			LibraryManager.getInstance().start(mLibConfig, new Association(new User(userId), Mode.Online));

			// Configuration should not throw any exceptions after this point---------------------------------------------------------
			synchronized (this) {
				// The flag is set only if start returned without throwing. The startup and
				// association callbacks clear it under the same monitor.
				isStarting = true;
			}

		} catch (Exception ex) {

			// Any exception is reported as a configuration problem. With no listener set, the
			// failure is not reported at all.
			if (mListener != null) {
				mListener.onStartFailure(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
						.setErrorDescription("Problem with configuration").setException(ex).build());
			}

		}
	}

	/**
	 * Tell the library to stop the library services. Callback ({@link Listener#onStopped()}
	 * will be invoked if a successful stop has been done. If stop is not successful, no callback will
	 * be invoked.
	 * 
	 * @throw IllegalStateException If the library is not running, stop will throw IllegalStateException. To avoid this
	 *        exception, consider use {@link #isStarted()}
	 */
	public void stop() {
		// Unlike start, stop throws instead of reporting through the listener.
		if (!LibraryManager.getInstance().isServiceRunning()) {
			throw new IllegalStateException("library manager is not yet running and cannot be stopped");
		}
		LibraryManager.getInstance().stop();
	}

	/**
	 * @return true if we are starting the library
	 */
	public boolean isStarting() {
		State libState = LibraryManager.getInstance().getState();
		// True during the library's own INITIALIZING and ASSOCIATING states, or while the local
		// flag is set.
		return (libState == State.INITIALIZING || libState == State.ASSOCIATING || isStarting);
	}

	/**
	 * @return true if the library is actually started, false otherwise.
	 */
	public boolean isStarted() {
		return LibraryManager.getInstance().isServiceRunning();
	}

	/**
	 * The device class and device ID providers are installed on the core device info before the
	 * LibraryConfiguration is built from the raw JSON. The class provider throws
	 * IllegalArgumentException when DEVICE_TYPE is missing, which aborts the start.
	 */
	private void initializeConfigurations() {
		// Initialize device info
		CoreManager.aCore().getDeviceInfo().setDeviceClassProvider(new ATTDeviceClassProvider(mAttLibConfig));
		// The provider reads DEVICE_ID once, here. Changing the property later has no effect until
		// the next start.
		CoreManager.aCore().getDeviceInfo().setDeviceIdProvider(new ATTDeviceIDProvider(mAttLibConfig));

		// After initializing the device ID provider and device class provider, now finalize the LibraryConfiguration
		mLibConfig = new LibraryConfiguration(mAppContext, mAttLibConfig.getRawJSON());
		// Initialize download concurrency threads to 1
		mLibConfig.setRuntimeParameter(LibraryConfiguration.RuntimeKey.DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS,
				String.valueOf(1));
		// Set media auth processor
		mLibConfig.addMediaAuthorizationProcessor(ATTMediaAuthorizationProcessor.getInstance());
	}

	/**
	 * Plugin settings come from the "OPENVIDEO_SERVICE" and "EVENT_LOGGER" sections of mLibConfig,
	 * so initializeConfigurations must have run first.
	 */
	private void registerPlugins() {

		// Register Open Video Service Plugin
		{
			JSONObject openVideoServiceConfig = mLibConfig.getPluginConfiguration(OpenVideoServicePlugin.PLUGIN_ID);
			OpenVideoServiceConfiguration openVideoConfig = new OpenVideoServiceConfiguration(mAppContext,
					openVideoServiceConfig);
			LibraryManager.getInstance().getPluginManager().registerPlugin(new OpenVideoServicePlugin(openVideoConfig));
		}

		// Register Event Logger Plugin
		{
			JSONObject eventLoggerConfig = mLibConfig.getPluginConfiguration(EventLoggerVstbPlugin.PLUGIN_ID);
			EventReporterConfiguration eventReporterConfig = new EventReporterConfiguration(mAppContext,
					eventLoggerConfig);

			// Obtain the attAppIDFromAttConfig explicitly from eventLoggerConfig for
			// clarity (demonstration) purpose
			final int attAppIDFromAttConfig = eventReporterConfig
					.getStartupParameterInt(EventReporterConfiguration.StartupKey.EVENT_REPORTING_APP_ID);

			// The app ID passed to the plugin is the EVENT_REPORTING_APP_ID startup parameter of
			// the event logger section.
			LibraryManager.getInstance().getPluginManager().registerPlugin(
					new EventLoggerVstbPlugin(mAppContext, attAppIDFromAttConfig));
			// The notifier is set globally and replaced on every start.
			EventLoggerManager.setEventNotifier(new ATTEventLogger());
		}

		// Register ObmeLia DRM Plugin
		{
			PlayReadyCertificateProviderImpl pr = new PlayReadyCertificateProviderImpl(mAppContext, mAttLibConfig);
			LibraryManager.getInstance().getPluginManager().registerPlugin(new ObmeLiaVstbPlugin(pr));
		}

		// Register NexPlayer Plugin
		{

			LibraryManager.getInstance().getPluginManager().registerPlugin(new NexPlayerVstbPlugin());

		}
	}

	/**
	 * Clear up variables after successful start
	 */
	private void checkAndDoStartupCompleteRoutines() {
		synchronized (this) {
			isStarting = false;
		}
	}

	private void checkAndDoStartupFailCleanup() {
		// Clean up any startup variables
		synchronized (this) {
			isStarting = false;
		}
	}

	@Override
	public void onStartupSuccess() {
		checkAndDoStartupCompleteRoutines();
		if (mListener != null) {
			mListener.onStarted();
		}
	}

	@Override
	public void onStartupFailure(ErrorInfo errorInfo) {
		checkAndDoStartupFailCleanup();
		if (mListener != null) {
			mListener.onStartFailure(errorInfo);
		}
	}

	@Override
	public void onStopComplete() {
		if (mListener != null) {
			mListener.onStopped();

			// Remove the listener that was added on start
			LibraryManager.getInstance().removeListener(this);
		}
	}

	/**
	 * Association success also ends the startup phase, but Listener.onStarted is not called from
	 * here.
	 */
	@Override
	public void onAssociationSuccess(Association association) {

		/**
		 * Association is not performed by this library; only the startup state is cleared.
		 */
		checkAndDoStartupCompleteRoutines();
		CoreManager.aLog().w("We do not perform associate: " + association);
	}

	@Override
	public void onAssociationFailure(Association association, final ErrorInfo errorInfo) {
		// An association failure reaches the client as a start failure.
		checkAndDoStartupFailCleanup();
		if (mListener != null) {
			mListener.onStartFailure(errorInfo);
		}
	}

	
	/**
	 * Forwards the VersionUpgradeInformation about a newer library version to the listener
	 */
	@Override
	public void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation) {
		if (mListener != null) {
			mListener.onNewVersionAvailable(versionUpgradeInformation);
		}
	}

	@Override
	public void onLibraryMigrationComplete() {
		/**
		 * Ignore
		 */
	}

	@Override
	public void onLibraryMigrationStarted() {
		/**
		 * Ignore
		 */
	}

	private static final class ATTDeviceClassProvider implements DeviceClassProvider {

		// The device class name comes from the configuration; everything else is delegated
		// to the fallback provider
		private final DeviceClassProvider mFallbackProvider;

		@ATTLibraryConfiguration.DeviceType
		private final String mDeviceClassName;

		/**
		 * DEVICE_TYPE is required. A missing value throws IllegalArgumentException and a
		 * non-String value throws ClassCastException, both caught by startWithConfiguration.
		 */
		private ATTDeviceClassProvider(ATTLibraryConfiguration cfg) {
			mDeviceClassName = (String) cfg
					.getPropertyForKey(ATTLibraryConfiguration.PROPERTY_DEVICE_TYPE);
			if (mDeviceClassName == null) {
				throw new IllegalArgumentException("configuration PROPERTY_DEVICE_TYPE is missing");
			}
			mFallbackProvider = new DefaultDeviceClassProvider();
		}

		@Override
		public IDeviceInfo.DeviceClass getDeviceClass(Context context) {
			// Only the class name comes from the configuration. The device class and model name
			// come from the default provider.
			return mFallbackProvider.getDeviceClass(context);
		}

		@Override
		public String getDeviceClassName(Context context) {
			return mDeviceClassName;
		}

		@Override
		public String getDeviceModelName() {
			return mFallbackProvider.getDeviceModelName();
		}

	}

	private static final class ATTDeviceIDProvider implements DeviceIdProvider {

		// Use this to override the device ID
		private final String deviceID;

		private final DeviceIdProvider mFallbackProvider;

		/**
		 * DEVICE_ID is optional and is read once, at construction.
		 */
		private ATTDeviceIDProvider(ATTLibraryConfiguration cfg) {
			deviceID = (String) cfg.getPropertyForKey(ATTLibraryConfiguration.PROPERTY_DEVICE_ID);
			mFallbackProvider = new DefaultDeviceIdProvider();
		}

		@Override
		public String getDeviceId(Context context) {
			// A null or empty configured ID falls back to the default provider.
			if (deviceID != null && !deviceID.isEmpty()) {
				return deviceID;
			}
			return mFallbackProvider.getDeviceId(context);
		}
	}

	public interface Listener {

		/**
		 * Invoked when the library is successfully started.
		 */
		public void onStarted();

		/**
		 * Invoked when the start operation fails
		 * @param errorInfo the error information
		 */
		public void onStartFailure(ErrorInfo errorInfo);

		/**
		 * Invoked when a stop has been processed by the library.
		 */
		public void onStopped();
		


		/**
		 * Notify the listener when there is a new library version
		 * @param versionUpgradeInformation information about the new version
		 */
		public void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation);
		
	}

	public interface EventListener {

		/**
		 * Notify the delegate that the library will start.
		 */
		public void willStartLibrary();
	}

	private static final class ATTEventLogger implements IEventLoggerNotifier {

		@Override
		public boolean onWillLogEvent(BaseEvent event, String targetURL) {

			if (event instanceof ErrorEvent) {
				ErrorEvent errorEvent = (ErrorEvent) event;
			}

			// Returns true for every event, so no event is held back.
			return true;
		}

		@Override
		public void onWillSendEvents(String appId, Object content) {
			// no op...
		}

		@Override
		public void onDidSendEvents(String appId, Object content) {
			// no op...
		}

		@Override
		public ClientContentParam getClientContentParam(BaseEvent event) {
			// Supplies no client content parameters for any event.
			return null;
		}
	}
}
