package com.ixletor.vstb.eventlogger.exposed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.eventlogger.exposed.client.ClientEventReporter;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.hidden.client.DefaultClientEventReporter;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceSegmentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.LocationParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.UserParam;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

/**
 * Singleton class to retrieve a reference to the framework's event logging
 * manager.
 * <p/>
 * Once initialized with the parameters reference, the application can solely interface
 * with its instance to log data.
 */
@Instrumented
public final class EventLoggerManager {

	/**
	 * Static so the static responder class can read it on every callback; swapping it takes effect
	 * at once, with no re-init.
	 */
	private static IEventLoggerNotifier sEventLoggerNotifier;

	/** Instance of event logger plugin */
	private IEventLoggerPlugin mEventLoggerPlugin = null;

	/** Application ID field */
	private long mApplicationId = 0;

	/** JSON Parser object for generic JSON content parsing */
	private JsonParser mJsonParser = null;

	/** JSON Processor object */
	private Gson mJsonProcessor = null;

	/** Cached QPID */
	private String mCachedQPId = null;

	/** Cached Application Version */
	private String mCachedAppVersion = null;

	/** Cached Device Segment parameters */
	private DeviceSegmentParam mCachedDeviceSegment = null;

	/** Cached User Account parameters */
	private UserParam mCachedUserParams = null;

	/** Cached External Session ID parameter */
	private String mCachedExternalSessionId = null;

	/** Cached Custom Data parameters */
	private JsonObject mCachedCustomEventData = null;

	/** Client specified location parameters */
	private ReverseGeoLocation mClientSpecifiedLocation = null;

	/** Instance of event reporter configuration */
	private EventReporterConfiguration mConfiguration;

	/** Instance of event logger plugin responder */
	private EventLoggerPluginResponder mResponder;

	/** Flag to indicate if test mode reporting is enabled **/
	private boolean mCachedIsTestModeEnabled = false;

	/** Single threaded queueing for logging events in alternate thread **/
	private SerialThreadPool mSerialThreadQueue;

	/** Instance of {@link ClientEventReporter} **/
	private ClientEventReporter mClientEventReporter;

	/** Singleton event logging manager instance */
	private static EventLoggerManager sInstance = null;

	/**
	 * Create the local instance of the event logging manager and enable test
	 * mode reporting if this was built as a debug build
	 */
	private EventLoggerManager() {
		// Debug builds start with test mode on, before anything else runs;
		// enableTestModeReporting(false) can still turn it off later.
		if (BuildDefinitions.isDebugBuild()) {
			enableTestModeReporting(true);
		}
		// One serial queue per manager, so events passed to logEventAsync are enriched and handed
		// to the plugin one at a time, in the order they were submitted.
		mSerialThreadQueue = CoreManager.aCore().newSerialThreadPool();
		mClientEventReporter = new DefaultClientEventReporter();
	}
	
	/**
	 * A null notifier means every event is logged and no client content is attached (see
	 * EventLoggerPluginResponder).
	 */
	public static void setEventNotifier( IEventLoggerNotifier eventLoggerNotifier ) {
		sEventLoggerNotifier = eventLoggerNotifier;
	}

	/**
	 * Sets the {@link IEventLoggerPlugin} instance that handles the logged
	 * events. This is required before {@link #init(Context, long)} is called.
	 * 
	 * @param eventLoggerPlugin
	 */
	public final void setEventLoggerPlugin(IEventLoggerPlugin eventLoggerPlugin) {
		// commons-lang3 Validate throws NullPointerException for null, so a plugin once set can
		// never be cleared back to null.
		Validate.notNull(eventLoggerPlugin, "eventLoggerPlugin");
		mEventLoggerPlugin = eventLoggerPlugin;
	}

	/**
	 * Initialize event logging such that instances of the manager can be used.
	 * 
	 * <b>Order of Events</b>:
	 * <ol>
	 * <li>Create an {@link EventLoggerPluginResponder} to link the event logger plugin to this manager</li>
	 * <li>Initialize (not configure) the event logger plugin by passing the context and the responder reference</li>
	 * </ol>

	 * @param applicationContext
	 *            application context to be used (use
	 *            getApplicationContext())
	 * @param appID
	 *            application ID to associate with the data being logged
	 */
	public final void init( final Context applicationContext, final long appID ) {

		// Precondition: setEventLoggerPlugin must be called first.
		if (mEventLoggerPlugin == null) {
			throw new IllegalStateException("setEventLoggerPlugin has not yet been called");
		}

        // Zero is accepted and means "not given"; attachAdditionalMetrics then tries to read the
        // app ID from the plugin's startup parameters.
        if (appID < 0) {
            throw new IllegalArgumentException("AppID must be positive numeric value.");
        }

		mApplicationId = appID;

		// Order matters: the processor is created before the responder, so a non-null mResponder
		// in logEvent implies mJsonProcessor is ready too.
		mJsonProcessor = new GsonBuilder().create();
		mResponder = new EventLoggerPluginResponder();
		// The plugin gets the responder here; this call only initializes the plugin and does not
		// configure it.
		mEventLoggerPlugin.init(applicationContext, mResponder);
	}

	/**
	 * Release all internal resources.
	 */
	public final void releaseResources() {
		// Requires setEventLoggerPlugin first; nothing here guards a null plugin.
		mEventLoggerPlugin.releaseResources();
	}

    /**
     * Wipe all saved data in the database.
     */
    public final void wipeData() {
        // Same precondition as releaseResources: the plugin must already be set.
        mEventLoggerPlugin.clearDatabase();
    }

	/**
     * Retrieves the instance of the event logging manager (singleton).
     *
     * @return Event logging manager instance
     */
	public static synchronized EventLoggerManager getInstance() {

		if( sInstance == null ) {
			sInstance = new EventLoggerManager();
		}

		return sInstance;
	}

	/**
	 * Retrieves a reference to the application's event logger engine
	 * configuration settings.
	 * 
	 * @return Application's event logger engine configuration settings
	 */
	public final EventReporterConfiguration getConfiguration() {
		return mConfiguration;
	}

	/**
	 * Updates all of the application's event logger engine configuration
	 * settings with a new, complete object.
	 * 
	 * @param configuration
	 *            New event logger engine configuration to use
	 */
	public final void setConfiguration(EventReporterConfiguration configuration) {
		mConfiguration = configuration;
	}

	/**
	 * Without a plugin this quietly does nothing, unlike dispatch(), which throws.
	 */
	public final void startEventReporting() {
		CoreManager.aLog().i("startEventReporting() requested.");
		if (mEventLoggerPlugin == null) {
			return;
		}

		mEventLoggerPlugin.startEventReporting();
	}

	public final void stopEventReporting() {
		CoreManager.aLog().i("stopEventReporting() requested.");
		// The notifier is cleared even when no plugin is set, and startEventReporting does not
		// restore it; call setEventNotifier again after a restart.
		setEventNotifier(null);
		if (mEventLoggerPlugin == null) {
			return;
		}

		mEventLoggerPlugin.stopEventReporting();
	}

	/**
	 * Send all queued events in the database.
	 */
	public final void dispatch() {
		CoreManager.aLog().i("dispatch() requested.");
		if (mEventLoggerPlugin == null) {
			throw new IllegalStateException("setEventLoggerPlugin has not yet been called");
		}
		mEventLoggerPlugin.dispatch();
	}

	/**
	 * Log any class representation of a BaseEvent derivative instance.
	 * 
	 * @param baseEvent
	 *            base event object to be logged
	 */
	public final boolean logEvent(VstbBaseEvent baseEvent) {
		if (mEventLoggerPlugin == null) {
			CoreManager.aLog().w("logEvent() Called without initializing plugin.");
			return false;
		}

		// Metrics go on first so the host sees the fully populated event and its JSON in
		// onWillLogEvent.
		attachAdditionalMetrics(baseEvent);

		if (mResponder != null) {
			final ClientContentParam clientContentParam = mResponder.getClientContentParam(baseEvent);
			baseEvent.setClientContent(clientContentParam);
			final String jsonEventObject = mJsonProcessor instanceof Gson ? GsonInstrumentation.toJson((Gson)mJsonProcessor,baseEvent): mJsonProcessor.toJson(baseEvent);
			// defer to the host as to whether to continue processing this event
			if (!mResponder.onWillLogEvent(baseEvent, jsonEventObject)) {
				// A host veto counts as handled: true is returned and the plugin never sees the
				// event.
				return true;
			}

			// Runs again after the host callback, so custom data the host changed in
			// onWillLogEvent is merged in too.
			attachCustomDataObject(baseEvent); // last minute attachment of custom data
		}

		CoreManager.aLog().i("Logging event %s", baseEvent);
		// The result is the plugin's own success flag.
		return mEventLoggerPlugin.logEvent(baseEvent);
	}

	/**
	 * Convenience shorthand to use a {@link SerialThreadPool} to log event asynchronously.
	 * 
	 * @param baseEvent
	 */
	public final void logEventAsync(final VstbBaseEvent baseEvent) {
		if (mEventLoggerPlugin == null) {
			CoreManager.aLog().w("logEventAsync() Called without initializing plugin.");
			return;
		}

		// The plugin is checked only at submission. Enrichment runs later on the queue thread, so
		// setter calls made after submission may already show up on this event.
		mSerialThreadQueue.submit(new Runnable() {

			@Override
			public void run() {
				attachAdditionalMetrics(baseEvent);

				if (mResponder != null) {
					final ClientContentParam clientContentParam = mResponder.getClientContentParam(baseEvent);
					baseEvent.setClientContent(clientContentParam);
					final String jsonEventObject = mJsonProcessor instanceof Gson ? GsonInstrumentation.toJson((Gson)mJsonProcessor,baseEvent): mJsonProcessor.toJson(baseEvent);
					// defer to the host as to whether to continue processing this event
					if (!mResponder.onWillLogEvent(baseEvent, jsonEventObject)) {
						// A vetoed async event is dropped without notice.
						return;
					}

					attachCustomDataObject(baseEvent); // last minute attachment of custom data
				}

				CoreManager.aLog().i("Logging event %s", baseEvent);

				mEventLoggerPlugin.logEventAsync(baseEvent);
			}
		});
	}

	/**
	 * Set user's associated identifier values.
	 * A <code>null</code> value will mark its associated field as a empty.
	 * Additionally, if every value is not populated (i.e. each param is null), then will empty the {@link UserParam} reference in this instance.
	 * 
	 * @param accountId
	 * @param subAccountId
	 * @param accountType
	 */
	public final void setUserAccountInfo(String accountId, String subAccountId, String accountType) {

		// Only an all-null call drops the user block; partial nulls just blank those fields on the
		// existing UserParam.
		if (accountId == null && subAccountId == null && accountType == null) {
			mCachedUserParams = null;
			return;
		}

		if (mCachedUserParams == null) {
			mCachedUserParams = new UserParam();
		}

		mCachedUserParams.setAccountID(accountId);
		mCachedUserParams.setSubAccountID(subAccountId);
		mCachedUserParams.setAccountType(accountType);
	}

	/**
	 * Set external presentation/application session identifier.
	 * A <code>null</code> value will mark its associated field as a empty.
	 * 
	 * @param externalSessionId
	 */
	public final void setExternalSessionId(String externalSessionId) {

		if (externalSessionId == null) {
			mCachedExternalSessionId = null;
			return;
		}

		mCachedExternalSessionId = externalSessionId;
	}

	/**
	 * Sets custom attributes that are attached to every logged event.
	 * A <code>null</code> value clears the cached custom data; an empty object leaves it unchanged.
	 * 
	 * @param customEventData
	 */
	public final void setCustomData(JSONObject customEventData) {

		if (customEventData == null) {
			mCachedCustomEventData = null;
			return;
		}

		// An empty object keeps the previous cache. The org.json object is converted to a Gson
		// tree through its string form.
		if (customEventData.length() > 0) {
			mCachedCustomEventData = getJsonParser().parse(
					customEventData instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) customEventData) : customEventData.toString()).getAsJsonObject();
		}
	}

	public final void setClientSpecifiedLocation(ReverseGeoLocation location) {
		mClientSpecifiedLocation = location;
	}

	public final void enableTestModeReporting(boolean isTestModeEnabled) {
		CoreManager.aLog().i("enableTestModeReporting() has been set to: " + isTestModeEnabled);
		mCachedIsTestModeEnabled = isTestModeEnabled;
	}

	public final boolean isTestModeEnabled() {
		return mCachedIsTestModeEnabled;
	}

	public final ClientEventReporter getClientEventReporter() {
		return mClientEventReporter;
	}
	
	public final void setClientEventReporter( ClientEventReporter reporter ) {
		mClientEventReporter = reporter;
	}

	/**
	 * Attach any additional information that our instance has a reference to to the instance.
	 * 
	 * @param baseEvent
	 */
	private void attachAdditionalMetrics(VstbBaseEvent baseEvent) {

		// The version is read from the core once and reused for the life of the singleton.
		if (mCachedAppVersion == null) {
			baseEvent.setApplicationVersion(CoreManager.aCore().getApplicationInfo().getVersionName());
			mCachedAppVersion = baseEvent.getApplicationVersion();
		} else {
			baseEvent.setApplicationVersion(mCachedAppVersion);
		}

		// When the ID is still 0, the plugin's startup parameter is looked up; a successful parse
		// is kept for later events.
		if (mApplicationId == 0) {
			try {
				EventReporterConfiguration eventLoggerConfiguration = EventLoggerVstbPlugin.getRegisteredPlugin()
						.getConfiguration();
				if (eventLoggerConfiguration != null) {
					String appIDString = eventLoggerConfiguration
							.getStartupParameter(EventReporterConfiguration.StartupKey.EVENT_REPORTING_APP_ID);
					mApplicationId = Long.parseLong(appIDString);
					baseEvent.setAppId(mApplicationId);
				}
			} catch (NumberFormatException e) {
				CoreManager.aLog().w(
						"Unable to parse app ID", e);
			} catch (Exception e) {
				// Any other failure is logged and the event still goes on; the ID stays 0.
				CoreManager.aLog().w("meet exception:%s", e);
			}
		} else {
			baseEvent.setAppId(mApplicationId);
		}

		DeviceSession s = LibraryManager.getInstance().getDeviceSession();

		// The QPID is cached only once a device session yields a non-null ID; until then events
		// carry null and each event tries again.
		if (mCachedQPId == null && s != null) {
			String tmp = s.getDeviceSessionId();
			baseEvent.getVstb().setQPID(tmp);
			mCachedQPId = baseEvent.getVstb().getQPID();
		} else {
			baseEvent.getVstb().setQPID(mCachedQPId);
		}

		// Every event is marked ASYNC, including those sent through the synchronous logEvent.
		baseEvent.setRouting("ASYNC");
		baseEvent.setUser(mCachedUserParams);
		baseEvent.setExternalSessionID(mCachedExternalSessionId);
		baseEvent.setTestMode(mCachedIsTestModeEnabled);

		attachCustomDataObject(baseEvent);
		attachLibraryInfo(baseEvent);
		attachDeviceSegmentInfo(baseEvent);
		attachLocationInfo(baseEvent);
	}

	/**
	 * Adds information about the library itself to the event
	 */
	private static void attachLibraryInfo(VstbBaseEvent baseEvent) {

		/*
		 * VstbBaseEvent.VSTB object. Attach library version information
		 */
		baseEvent.getVstb().setVstbVersion("6.2.0.126");
		baseEvent.getVstb().setVstbApiVersion("6");
		baseEvent.getVstb().setVstbApiRevision("2");
	}

	/**
	 * Attach device segment and device state information to the event
	 * */
	private void attachDeviceSegmentInfo(VstbBaseEvent baseEvent) {

		IDeviceInfo deviceInfo = CoreManager.aCore().getDeviceInfo();

		/* cache some information that we know can't change during our session */
		if (mCachedDeviceSegment == null) {
			// The segment is built from the first event's device info and reused; the device state
			// below is rebuilt for every event.
			DeviceSegmentParam deviceSegment = new DeviceSegmentParam(deviceInfo);
			baseEvent.setDeviceSegment(deviceSegment);
			mCachedDeviceSegment = deviceSegment;
		} else {
			baseEvent.setDeviceSegment(mCachedDeviceSegment);
		}

		DeviceStateParam deviceState = new DeviceStateParam(deviceInfo);
		baseEvent.setDeviceState(deviceState);
	}

	/**
	 * Source priority: location set by the client, then the library USER_LOCATION runtime
	 * parameter (also tagged clientSpecified), then the device's last known location if providers
	 * are on.
	 */
	final void attachLocationInfo(VstbBaseEvent baseEvent) {
		
		if (CoreManager.getInstance() == null) {
			CoreManager.aLog().d("Not attaching location because configuration not available yet.");
			return;
		}
		LocationParam locationParam = new LocationParam();
		ReverseGeoLocation reverseGeoLocation = null;
		LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();
		if (mClientSpecifiedLocation != null) {
			reverseGeoLocation = mClientSpecifiedLocation;
			locationParam.setSource(LocationParam.LocationSource.clientSpecified);
		} else if (libraryConfiguration != null
				&& libraryConfiguration.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION) != null) {
			reverseGeoLocation = ReverseGeoLocation.newInstanceFromObject(libraryConfiguration
					.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION));
			locationParam.setSource(LocationParam.LocationSource.clientSpecified);
		} else if (CoreManager.aLocationManager().hasLocationProvidersEnabled()) {
			reverseGeoLocation = CoreManager.aLocationManager().getLastKnownReverseGeoLocation();
			locationParam.setSource(LocationParam.LocationSource.deviceGPS);
		}

		// "none" means location services are off; "unknown" means they are on but no fix was
		// found.
		if (null == reverseGeoLocation) {
			if (!CoreManager.aLocationManager().hasLocationProvidersEnabled()) {
				CoreManager.aLog().d("Not attaching location because location services disabled in %s",
						CoreManager.aLocationManager());
				locationParam.setSource(LocationParam.LocationSource.none);
			} else {
				CoreManager.aLog().d("Not attaching location because location could not be found");
				locationParam.setSource(LocationParam.LocationSource.unknown);
			}
		}

		// still add country if location is missing
		String mobileCountry = CoreManager.aCore().getDeviceInfo().getMobileCarrierCountryCode();
		// The carrier country is a fallback; a geocoded address below overwrites it.
		if (mobileCountry != null) {
			locationParam.setCountry(mobileCountry);
		}

		// Coordinates are set only if either value is non-zero, so (0, 0) counts as no fix and is
		// left out.
		double lat = 0;
		double lon = 0;
		if (null != reverseGeoLocation) {
			Coordinates coordinates = reverseGeoLocation.getCoordinates();
			if (null != coordinates) {
				lat = coordinates.getLatitude();
				lon = coordinates.getLongitude();
			}
			// Country, territory and city are copied only when an address was resolved.
			if (reverseGeoLocation.getAddress() != null) {
				locationParam.setCountry(reverseGeoLocation.getCountry());
				locationParam.setTerritory(reverseGeoLocation.getState());
				locationParam.setCity(reverseGeoLocation.getCity());
			} else {
				CoreManager.aLog()
						.d("Failed to get Cached Address and Coordinates, used default address values");
			}
		}

		if (lat != 0 || lon != 0) {
			locationParam.setLatitude(lat);
			locationParam.setLongitude(lon);
		}

		baseEvent.setLocation(locationParam);
	}

	/**
	 * Merges the cached custom data with the event's own custom data and sets the result on the event.
	 * 
	 * @param baseEvent
	 */
	private void attachCustomDataObject(VstbBaseEvent baseEvent) {
		/* check if the instance data custom object is populated */
		JSONObject eventCustomData = baseEvent.getCustomData();

		JsonObject tmpCustomEventData = null;
		// Empty event custom data is treated like no custom data.
		if (eventCustomData != null && eventCustomData.length() > 0) {
			tmpCustomEventData = getJsonParser()
					.parse(eventCustomData instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) eventCustomData) : eventCustomData.toString())
					.getAsJsonObject();
		}

		// event specific properties override the cached custom data
		if (mCachedCustomEventData != null && tmpCustomEventData == null) {
			baseEvent.setEventCustomData(mCachedCustomEventData);
		} else if (mCachedCustomEventData == null && tmpCustomEventData != null) {
			baseEvent.setEventCustomData(tmpCustomEventData);
		} else if (mCachedCustomEventData != null && tmpCustomEventData != null) {

			/*
			 * Clone so the cached object is not modified
			 */
			JsonObject cloneCustomEventData = cloneGsonObject(mCachedCustomEventData);

			/* Merge cached data with our event's data */
			for (Map.Entry<String, JsonElement> entry : tmpCustomEventData.entrySet()) {
				cloneCustomEventData.add(entry.getKey(), entry.getValue());
			}

			baseEvent.setEventCustomData(cloneCustomEventData);
		}
	}

	/**
	 * Create a clone of a gson object by serializing and re-parsing it.
	 * 
	 * @param gsonObjectToClone
	 *            source object to clone
	 * @return a clone of the passed in object
	 */
	private JsonObject cloneGsonObject(JsonObject gsonObjectToClone) {
		// A deep copy made by serializing to a string and parsing it again.
		String tmp = gsonObjectToClone.toString();
		return getJsonParser().parse(tmp).getAsJsonObject();
	}

	/**
	 * Instantiates a single and reusable reference to a generic JSON parser
	 * instance.
	 * 
	 * @return generic JSON parser
	 */
	private JsonParser getJsonParser() {
		// Created on first use and reused after that.
		if (mJsonParser == null) {
			mJsonParser = new JsonParser();
		}
		return mJsonParser;
	}

	/**
	 * Static, so it holds no manager reference and reads sEventLoggerNotifier on every call.
	 */
	private static class EventLoggerPluginResponder implements IEventLoggerPluginResponder {
		
		EventLoggerPluginResponder() {}

		/** {@inheritDoc} */
		@Override
		public boolean onWillLogEvent(BaseEvent baseEvent, String eventAsJson) {
			if( sEventLoggerNotifier != null ) {
				return sEventLoggerNotifier.onWillLogEvent(baseEvent, eventAsJson);
			}
			// With no notifier, events are always logged.
			return true;
		}

		/** {@inheritDoc} */
		@Override
		public ClientContentParam getClientContentParam(BaseEvent event) {
			if( sEventLoggerNotifier != null ) {
				return sEventLoggerNotifier.getClientContentParam(event);
			}
			// With no notifier, no client content is attached.
			return null;
		}

		/** {@inheritDoc} */
		@Override
		public void onWillSendEvents(String eventsAsJson, Object metadata) {
			if( sEventLoggerNotifier != null ) {
				sEventLoggerNotifier.onWillSendEvents(eventsAsJson, metadata);
			}
		}

		/** {@inheritDoc} */
		@Override
		public void onDidSendEvents(String eventsAsJson, Object metadata) {
			if( sEventLoggerNotifier != null ) {
				sEventLoggerNotifier.onDidSendEvents(eventsAsJson, metadata);
			}
		}
	}

	/**
	 * Define your own event handling and dispatching.
	 */
	public interface IEventLoggerPlugin {

		/**
		 * Called from EventLoggerManager.init with the manager's responder, which the plugin uses
		 * for its send callbacks.
		 */
		public void init(Context context, IEventLoggerPluginResponder responder);

		public void releaseResources();

		public void clearDatabase();

		/**
		 * Sends the passed event to your plugin's event handling system.
		 * <p/>
		 * It is required to return true if you processed and completed this
		 * event, otherwise, return a false value.
		 * 
		 * @param baseEvent
		 *            event to process
		 * @return <code>TRUE</code> for a successful operation, else
		 *         <code>FALSE</code>
		 */
		public boolean logEvent(BaseEvent baseEvent);

		/**
		 * Called on the manager's serial queue thread, after enrichment and the host veto check.
		 */
		public void logEventAsync(BaseEvent baseEvent);

		/** Start your plugin's event timed transmission. */
		public void startEventReporting();

		/** Stop your plugin's event timed transmission. */
		public void stopEventReporting();

		/**
		 * Send all event data that is ready to be sent.
		 * 
		 */
		public void dispatch();
	}

	/**
	 * The plugin calls this for event and send notifications; the manager's implementation passes
	 * each call on to the static notifier, if one is set.
	 */
	public interface IEventLoggerPluginResponder {

		/**
		 * Notification of the recently created JSON representation of the
		 * {@link BaseEvent} instance.
		 * 
		 * @param baseEvent
		 *            last logged event object
		 * @param eventAsJson
		 *            JSON string representation of the event object
		 * 
		 * @return <code>TRUE</code> interest in processing further, else
		 *         <code>FALSE</code>
		 */
		public boolean onWillLogEvent(BaseEvent baseEvent, String eventAsJson);

		/**
		 * Create a client content parameter instance and populate its field
		 * supplied by the client.
		 * 
		 * @param event
		 *            event to process
		 * 
		 * @return instance of a client content parameter
		 */
		public ClientContentParam getClientContentParam(BaseEvent event);

		/**
		 * Notification before a set of events is sent.
		 * 
		 * @param eventsAsJson
		 *            JSON payload of the pending set of event instances
		 *            ready to send
		 * @param metadata
		 *            additional send information
		 */
		public void onWillSendEvents(String eventsAsJson, Object metadata);

		/**
		 * Notification after a set of events has been sent.
		 * 
		 * @param eventsAsJson
		 *            pending set of event instances sent
		 * @param metadata
		 *            additional send information
		 */
		public void onDidSendEvents(String eventsAsJson, Object metadata);

	}
}
