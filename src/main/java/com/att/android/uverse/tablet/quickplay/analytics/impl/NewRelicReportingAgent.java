/*
 * Turns the player's library and consumption callbacks into New Relic custom events, all recorded
 * under one event type. Each log method first checks that the agent has started. It then fills a
 * fresh string-keyed map through the static append helpers, which read typed objects out of the
 * incoming attribute map by key. Finally it records one event whose name and action value depend
 * on the integer type and action codes. The constructor starts the agent at most once per process,
 * and codes that no branch handles produce no event.
 */
package com.att.android.uverse.tablet.quickplay.analytics.impl;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.att.android.uverse.analytics.NewRelicTokener;
import com.att.android.uverse.tablet.quickplay.analytics.ContentMetaData;
import com.att.android.uverse.tablet.quickplay.analytics.QPAdPlaybackSessionInfo;
import com.att.android.uverse.tablet.quickplay.analytics.QPPlaybackSessionInfo;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.tablet.vod.players.quickplay.QuickPlayPlayerFragment;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;
import com.ixletor.att.ATTLibraryConfiguration;
import com.ixletor.att.ATTLibraryManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Guice scope gives one shared instance per injector; the isStarted guard in the constructor also
 * stops a second instance from starting the agent again.
 */
@Singleton
public class NewRelicReportingAgent implements ReportingAgent {

	private static final String TAG = "NewRelicReportingAgent";
	
	/**
	 * Every event is recorded under this custom event type; the names passed to reportEvent and
	 * reportActionEvent only distinguish events within it.
	 */
	private final static String NEWRELIC_CUSTOM_EVENT_TYPE = "UVM";
	
	/**
	 * Prepended to numeric error codes, so an error code of 42 is reported as "QP42".
	 */
	private final static String ERROR_CODE_PREFIX = "QP";

	/**
	 * Fixed label put by appendConnectionQualityAttributes, because no measured connection quality
	 * is read anywhere here.
	 */
	private final static String CONNECTION_QUALITY_UNAVAILABLE = "Connection Quality unavailable";

	@Inject
	public NewRelicReportingAgent(Context context) {

		// Starting the agent again would repeat its setup, so configuration and start run only
		// when no earlier instance or other caller has started it.
		if (!NewRelic.isStarted()) {
			
			NewRelic newRelic = NewRelic.withApplicationToken(NewRelicTokener.getToken());

			// Turns off the agent's automatic default interaction tracing, so it does not record
			// interaction traces on its own.
			NewRelic.disableFeature(FeatureFlag.DefaultInteractions);

			// Caps buffering: queued events are sent after at most 300 seconds, and the pool holds
			// up to 500 events.
			NewRelic.setMaxEventBufferTime(300);
			NewRelic.setMaxEventPoolSize(500);

			// Feature and buffer settings are applied before start so they take effect for the
			// session. The application context is passed rather than the injected one.
			newRelic.start(context.getApplicationContext());
		}
	}


	@Override
	public void logLibraryAction(@LibraryAction int library_action, Map<AttributeKey, ?> attributes) {
		// Logged before the started check, so verbose logs still show calls that record nothing.
		Log.v(TAG, "library_action= " + library_action + ", attributes= " + attributes);
		if (!isNewRelicStarted())
			return;
		
		// Only library action code 2 is reported, as an ERROR event; every other code is ignored
		// after logging.
		if (library_action == 2) {
			final Map<String, Object> libraryErrorAttributes = new ArrayMap<String, Object>();
			appendMandatoryParams(attributes, libraryErrorAttributes);
			appendErrorAttributes(attributes, libraryErrorAttributes);
			// Expects an ErrorInfo under the error key here, since its display code and user
			// description are read without a null check.
			libraryErrorAttributes.put( "errorCodeUserFacing", ERROR_CODE_PREFIX + ((ErrorInfo) attributes.get(AttributeKey.ATTRIB_KEY_ERROR_INFO)).getDisplayErrorCode());
			libraryErrorAttributes.put( "errorDescriptorUserFacing", ((ErrorInfo)attributes.get(AttributeKey.ATTRIB_KEY_ERROR_INFO)).getUserErrorDescription());
			reportEvent("ERROR", libraryErrorAttributes);
		}
	}

	@Override
	public void logConsumptionAction(@ConsumptionType int consumption_type, @ConsumptionAction int consumption_action, Map<AttributeKey, ?> attributes) {
		Log.v(TAG, "consumption_type=" + consumption_type + ", consumption_action= " + consumption_action + ", attributes= " + attributes);
		if (!isNewRelicStarted())
			return;		
		
		// Type 0 builds the playback attribute set, with connection quality, session and content
		// metadata. Type 2 builds the ad attribute set, and any other type records nothing.
		if (consumption_type == 0) {
			Map<String, Object> consumptionParams = new ArrayMap<String, Object>();
			appendMandatoryParams(attributes, consumptionParams);
			appendConnectionQualityAttributes(consumptionParams);
			appendPlaybackAttributes(attributes, consumptionParams);
			appendContentMetadaAttributes(attributes, consumptionParams);

			switch (consumption_action) {
			case 3:
				reportActionEvent("PLAYBACK_ACTION", "playbackAction", "Paused", consumptionParams);
				break;
			case 4:
				reportActionEvent("PLAYBACK_ACTION", "playbackAction", "Resumed", consumptionParams);
				break;
			case 0: 
				// getActionEventTime gives -1 when the attributes carry no action time, so
				// "playbackRequested" is then -1.
				consumptionParams.put("playbackRequested",  getActionEventTime(attributes));
				reportActionEvent("PLAYBACK_ACTION", "playbackAction", "Requested", consumptionParams);
				break;
			case 2:
				consumptionParams.put("playbackStarted",  getActionEventTime(attributes));
				reportActionEvent("PLAYBACK_ACTION", "playbackAction", "Started", consumptionParams);
				break;
			// Codes 6 and 7 share one path and both stamp "playbackStopped".
			case 6:
			case 7:
				consumptionParams.put("playbackStopped",  getActionEventTime(attributes));
				ErrorInfo error = (ErrorInfo) attributes.get(AttributeKey.ATTRIB_KEY_ERROR_INFO);
				// With an error, a PLAYBACK_ERROR event is recorded without any playbackAction
				// key, and its user-facing code comes from the player fragment's formatter rather
				// than the QP prefix. Without an error, a Stopped action is recorded instead.
				if ( error != null ) {
					consumptionParams.put("errorCodeUserFacing",  QuickPlayPlayerFragment.getFormattedErrorCode(error));
					consumptionParams.put("errorDescriptorUserFacing",  QuickPlayPlayerFragment.getErrorMessage(error));
					reportEvent("PLAYBACK_ERROR", consumptionParams);
				} else
					reportActionEvent("PLAYBACK_ACTION", "playbackAction", "Stopped", consumptionParams);
				break;
			}
		} else if (consumption_type == 2) {
			Map<String, Object> adSessionParams = new ArrayMap<String, Object>();
			// Read up front so the adEnd case can add the current ad's duration.
			QPAdPlaybackSessionInfo adSessionInfo =((QPAdPlaybackSessionInfo) attributes.get(AttributeKey.ATTRIB_KEY_AD_PLAYBACK_SESSION_INFO_OBJ));

			appendMandatoryParams(attributes, adSessionParams);
			appendContentMetadaAttributes(attributes, adSessionParams);
			appendAdAttributes(attributes, adSessionParams);
			
			switch (consumption_action) {
			case 2:
				appendAdAttributes(attributes, adSessionParams);
				reportActionEvent("PLAYBACK_AD", "adAction", "adStart", adSessionParams);				
				break;
			case 6:
				// Without session info the adEnd event is still recorded, just without
				// "adDuration".
				if ( adSessionInfo != null ) adSessionParams.put("adDuration", adSessionInfo.currentAdDurationMs);
				reportActionEvent("PLAYBACK_AD", "adAction", "adEnd", adSessionParams);
				break;
			}
		}
	}


	@Override
	public void logExtendedConsumptionAction(@ConsumptionType int consumption_type, @ExtendedConsumptionAction int extended_consumption_action, Map<AttributeKey, ?> attributes) {

		Log.v(TAG, "consumption_type=" + consumption_type + ",ext_consumption_action= " + extended_consumption_action + ", attributes= " + attributes);
		if (!isNewRelicStarted())
			return;		
		
		if (consumption_type == 0) {

			final Map<String, Object> consumptionParams = new ArrayMap<String, Object>();
			appendMandatoryParams(attributes, consumptionParams);
			appendPlaybackAttributes(attributes, consumptionParams);
			appendContentMetadaAttributes(attributes, consumptionParams);

			// One boolean tells start from end for buffering and seek actions; a missing value
			// reads as end or complete.
			final Boolean bufferingStartedTruthValue = (Boolean)attributes.get(AttributeKey.ATTRIB_KEY_TRUTH_VALUE_BOOL);
			
			final QPPlaybackSessionInfo playbackSessionInfo =
			(QPPlaybackSessionInfo) attributes
			.get(AttributeKey.ATTRIB_KEY_PLAYBACK_SESSION_INFO_OBJ);

			// a missing truth value counts as false
			final boolean truthValue = bufferingStartedTruthValue != null && bufferingStartedTruthValue;
			
			switch (extended_consumption_action) {
				case 1: {
					String buffering_action_str = (truthValue?"Buffering Start":"Buffering End");
					if ( !truthValue ) {
						// Buffering delay is only reported on Buffering End, and only when
						// positive.
						if ( playbackSessionInfo != null && playbackSessionInfo.lastBufferingDelay > 0 )
							consumptionParams.put("bufferingDelay", playbackSessionInfo.lastBufferingDelay);
					}
					
					// Playback position under one second counts as initial, e.g. 999 ms converts
					// to 0 seconds and gives "Initial". A missing session info also falls to
					// "Midstream".
					if ( playbackSessionInfo != null && TimeUnit.MILLISECONDS.toSeconds(playbackSessionInfo.lastCurrentTimeMs) <= 0 )
						consumptionParams.put("bufferingType", "Initial");
					else
						consumptionParams.put("bufferingType", "Midstream");
					
					reportActionEvent("PLAYBACK_BUFFERING", "bufferingAction",  buffering_action_str, consumptionParams);
				}
				break;
				case 2: {
					String seek_action_str = (truthValue?"Seek Start":"Seek Complete");
					
					// A seek target of 0 ms or less is left out, so a seek to the very start
					// carries no position.
					if ( playbackSessionInfo != null && playbackSessionInfo.lastSeekToTimeMs > 0 )
						consumptionParams.put("playbackSeekPosition", playbackSessionInfo.lastSeekToTimeMs);
					reportActionEvent("PLAYBACK_SEEK", "playbackSeekAction",  seek_action_str, consumptionParams);
				}
				break;
				default:
				break;
			}
		} else if (consumption_type == 2) {
			
			Map<String, Object> adSessionParams = new ArrayMap<String, Object>();
			QPAdPlaybackSessionInfo adSessionInfo =((QPAdPlaybackSessionInfo) attributes.get(AttributeKey.ATTRIB_KEY_AD_PLAYBACK_SESSION_INFO_OBJ));
			
			appendMandatoryParams(attributes, adSessionParams);
			appendContentMetadaAttributes(attributes, adSessionParams);
			appendAdAttributes(attributes, adSessionParams);
			
			switch (extended_consumption_action) {
			case 8:
				reportActionEvent("PLAYBACK_AD", "adAction", "adBreakStart", adSessionParams);
				break;
			case 9:
				// The break duration comes from the whole ad session, unlike adEnd, which uses the
				// current ad's duration.
				if ( adSessionInfo != null ) adSessionParams.put("adBreakDuration", adSessionInfo.adSessionDurationMs);
				reportActionEvent("PLAYBACK_AD", "adAction", "adBreakComplete", adSessionParams);				
				break;
			}
		}
	}
	
	private boolean isNewRelicStarted() {
		return NewRelic.isStarted();
	}
	
	/**
	 * A false result from recordCustomEvent only logs a warning; the event is not retried.
	 */
	private void reportEvent(@NewRelicConstants.EventName String eventName, Map<String, Object> attributes) {
		if (!NewRelic.recordCustomEvent(NEWRELIC_CUSTOM_EVENT_TYPE,
				eventName, attributes)) {
			
			Log.w(TAG,
					String.format("error Reporting event name=%s", eventName));
		} 
	}

	private void reportActionEvent(@NewRelicConstants.EventName String eventName, @NewRelicConstants.ActionName String attributeName, @NewRelicConstants.ActionValue String attributeValue, Map<String, Object> eventProperties) {
		// Writes the action key into the caller's map, so that map now carries the action
		// attribute as well.
		eventProperties.put(attributeName, attributeValue);
		if (!NewRelic.recordCustomEvent(NEWRELIC_CUSTOM_EVENT_TYPE,
				eventName, eventProperties)) {
			
			Log.w(TAG,
					String.format("error Reporting event name=%s actionName=%s, actionValue=%s", eventName, attributeName, attributeValue));
		}
	}
	
	private static long getActionEventTime(Map<AttributeKey, ?> attributes) {
		// Returns the action time as given in milliseconds, or -1 when absent; the value must be a
		// Long or the cast fails.
		return attributes.get(AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME) != null ? (Long) attributes.get(AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME):-1L;
	}
	
	/**
	 * Adds the fields every event carries. The action time is stored in whole seconds, so 5500 ms
	 * becomes 5, and is left out when absent.
	 */
	private static void appendMandatoryParams(Map<AttributeKey, ?> attributes, Map<String, Object> libraryErrorAttributes) {
		libraryErrorAttributes.put("playbackSDK",  "Quickplay");
		libraryErrorAttributes.put("vstbVersion",  ATTLibraryManager.getVSTBVersion());
		libraryErrorAttributes.put("attWrapperVersion", "6.2.0.126");
		
		Long utcTime = (Long) attributes.get(AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME);
		if ( utcTime != null )
			libraryErrorAttributes.put("eventUTCDate",  TimeUnit.MILLISECONDS.toSeconds(utcTime));
	}
	
	private static void appendPlaybackAttributes(Map<AttributeKey, ?> attributes, Map<String, Object> consumptionParams) {
		
		// Without session info nothing is added, not even playbackStatus.
		QPPlaybackSessionInfo info = (QPPlaybackSessionInfo) attributes.get(AttributeKey.ATTRIB_KEY_PLAYBACK_SESSION_INFO_OBJ);
		
		if ( info == null )
			return;

		consumptionParams.put("playbackContentId",  info.contentID);		
		MediaType mediaType =  info.mediaType;
		// Only the two live media types count as LIVE; every other type, including null, is
		// reported as VOD.
		if ( mediaType == MediaType.AUDIO_LIVE || mediaType == MediaType.VIDEO_LIVE )
			consumptionParams.put("playbackContentType",  "LIVE");
		else
			consumptionParams.put("playbackContentType",  "VOD");
		if ( info.variantBitrate > 0 )
			consumptionParams.put("playbackVariant",  info.variantBitrate);
		if ( info.isCCEnabled ) 
			consumptionParams.put("playbackCcEnabled",  "True");
		else
			consumptionParams.put("playbackCcEnabled",  "False");
		if ( info.contentURL != null )
			consumptionParams.put("PlaybackURL",  info.contentURL);
		// -1 marks an unmeasured startup delay; other values go through deltaTimeDouble, e.g. 1500
		// ms is reported as 1.5.
		if ( info.startupDelay != -1 )
			consumptionParams.put("playbackDelay",  deltaTimeDouble(info.startupDelay));
		// Percentage truncates toward zero, e.g. 30000 ms of 120000 ms gives 25. A zero or
		// negative position or duration gives 0 and avoids dividing by zero.
		consumptionParams.put("playbackPercentage",  ( info.lastCurrentTimeMs > 0 && info.contentDurationMs > 0?(int)((info.lastCurrentTimeMs / (float) info.contentDurationMs) * 100):0 ));
		// Played time is the current position in seconds, rounded to two places.
		consumptionParams.put("totalTimePlayed",  getTotalPlayedTimeFloat(info.lastCurrentTimeMs));
		
		ErrorInfo error = (ErrorInfo) attributes.get(AttributeKey.ATTRIB_KEY_ERROR_INFO);
		if ( error == null )
			consumptionParams.put("playbackStatus",  "Success");
		else {
			consumptionParams.put("playbackStatus",  "Failure");
			// The error branch also adds device and connection quality fields through
			// appendErrorAttributes.
			appendErrorAttributes(attributes, consumptionParams);
		}
	}
	
	private static void appendContentMetadaAttributes(Map<AttributeKey, ?> attributes, Map<String, Object> consumptionParams) {
		ContentMetaData contentMetadata = (ContentMetaData) attributes.get(AttributeKey.ATTRIB_KEY_CONTENT_METADATA_OBJ);
		
		if ( contentMetadata == null )
			return;

		// String.valueOf turns a null field into the text "null" rather than leaving the key out.
		consumptionParams.put("playbackCpName",  String.valueOf(contentMetadata.contentProviderName));
		consumptionParams.put("playbackChannelName",  String.valueOf(contentMetadata.channelName));
		consumptionParams.put("playbackContentName",  String.valueOf(contentMetadata.contentName));
		consumptionParams.put("playbackCallsign",  String.valueOf(contentMetadata.callSign));
		consumptionParams.put("playbackContentGenre",  String.valueOf(contentMetadata.genre));
		consumptionParams.put("playbackSearchTerm",  String.valueOf(contentMetadata.searchTerm));
		consumptionParams.put("playbackBinge",  contentMetadata.bingeMode);
		consumptionParams.put("playbackPinOverride",  contentMetadata.pinOverride);
	}
	
	private static void appendErrorAttributes(Map<AttributeKey, ?> attributes, final Map<String, Object> libraryErrorAttributes) {
		ErrorInfo error = (ErrorInfo) attributes.get(AttributeKey.ATTRIB_KEY_ERROR_INFO);
		// "Failure" is written even when no ErrorInfo is present; the code fields are added only
		// when it is.
		libraryErrorAttributes.put("errorStatus",  "Failure");
		if (error != null) {
			libraryErrorAttributes.put("errorCode",  ERROR_CODE_PREFIX + error.getErrorCode());
			libraryErrorAttributes.put("errorDescriptor", getErrorDescriptor(error) );
			if ( error.getUserErrorDescription() != null )
				libraryErrorAttributes.put("errorUserDescription",  error.getUserErrorDescription());
			libraryErrorAttributes.put("internalError",  String.valueOf(error.getInternalError()));
			libraryErrorAttributes.put("publicErrorCode",  error.getPublicErrorCode());
		}
		
		// Device and connection quality fields ride along with every error attribute set.
		appendDeviceAttributes(libraryErrorAttributes);
		appendConnectionQualityAttributes(libraryErrorAttributes);
	}
	
	private static void appendDeviceAttributes(final Map<String, Object> libraryErrorAttributes) {
		ATTLibraryManager libMgr = ATTLibraryManager.getInstance();
		ATTLibraryConfiguration config = null;
		if ( libMgr != null ) {
			config = libMgr.getCurrentConfiguration();
		}
		
		if ( config != null ) {
			// deviceId defaults to "0" when the configuration has no value. Both attUserId and
			// accountID come from the same user id key, and quickplayId is always 0.
			libraryErrorAttributes.put("deviceId",  config.getPropertyForKey("com.ixletor.att.config.DEVICE_ID", "0"));
			libraryErrorAttributes.put("attUserId",  config.getPropertyForKey("com.ixletor.att.config.USERID"));
			libraryErrorAttributes.put("accountID",  config.getPropertyForKey("com.ixletor.att.config.USERID"));
			libraryErrorAttributes.put("quickplayId",  0);		
		} else {
			libraryErrorAttributes.put("deviceId", "0");		
		}
	}
	
	private static void appendConnectionQualityAttributes(final Map<String, Object> libraryErrorAttributes) {
		// Bitrate is always 0.0 and quality always the unavailable label, regardless of the actual
		// connection.
		libraryErrorAttributes.put("playbackBitrate",  new Double(0));
		libraryErrorAttributes.put("playbackConnectionQuality", CONNECTION_QUALITY_UNAVAILABLE);		
	}
	
	
	private static void appendAdAttributes(Map<AttributeKey, ?> attributes, final Map<String, Object> libraryErrorAttributes) {
		QPAdPlaybackSessionInfo adSessionInfo =((QPAdPlaybackSessionInfo) attributes.get(AttributeKey.ATTRIB_KEY_AD_PLAYBACK_SESSION_INFO_OBJ));
		ErrorInfo errorInfo = (ErrorInfo) attributes.get(AttributeKey.ATTRIB_KEY_ERROR_INFO);
		
		if ( adSessionInfo != null ) {
			// Ad type and placement need session info; playbackStatus below is set either way from
			// the presence of an ErrorInfo.
			libraryErrorAttributes.put("adType",  getAdsType(adSessionInfo.mediaType, adSessionInfo.areAdsInline));
			libraryErrorAttributes.put("adPlacement",  String.valueOf(adSessionInfo.sessionPlacement));
		}
		
		if ( errorInfo == null )
			libraryErrorAttributes.put("playbackStatus",  "Success");
		else
			libraryErrorAttributes.put("playbackStatus",  "Failure");
			
	}
	
	private static String getErrorDescriptor(ErrorInfo error) {
		final StringBuilder sb = new StringBuilder();
		final String code, desc;
		// Fall back to a generic descriptor when there is no error info
		if (error instanceof ErrorInfo) {
			code = Integer.toString(error.getErrorCode());
			desc = error.getErrorDescription();
		} else {
			code = "(" + ERROR_CODE_PREFIX + "0" + ")";
			desc = "UNKNOWN ERROR";
		}

		// Wraps the prefixed code in parentheses before the description, e.g. code 42 with
		// description "X" gives "(QP42) X".
		return sb.append('(').append(ERROR_CODE_PREFIX)
		.append(code).append(')').append(' ')
		.append(desc).toString();
	}
	
	private static String deltaTimeString(long deltaTimeInMs) {
		final int delta_s = (int) (deltaTimeInMs % 1000 == 0?( TimeUnit.MILLISECONDS.toSeconds(deltaTimeInMs) ):(deltaTimeInMs / 1000));
		final int delta_ms = (int) (deltaTimeInMs % 1000);
		
		return String.format("%d.%d", delta_s,delta_ms);
	}
	
	private static double deltaTimeDouble(long deltaTimeInMs) {
		// Both branches give the same seconds value: 2000 ms yields 2.0 from the whole-second
		// conversion, and 1500 ms yields 1.5 from the division.
		final double delta_s = (deltaTimeInMs % 1000 == 0?( TimeUnit.MILLISECONDS.toSeconds(deltaTimeInMs) ):(deltaTimeInMs / (double) 1000));
		return delta_s ;
	}
	
	private static float getTotalPlayedTimeFloat(long deltaTimeInMs) {
		// Rounds half up to two decimals, e.g. 12345 ms gives 12.345 and then 12.35, returned as a
		// float.
		return BigDecimal.valueOf(deltaTimeInMs/(double)1000).setScale(2 , RoundingMode.HALF_UP).floatValue();
	}
	
	private static String getAdsType(MediaType assetType, boolean areAdsInline) {
		// Live media is "Live" whatever the inline flag is. Non-live media is "VOD C3" when ads
		// are inline and "VOD Dynamic" otherwise.
		if ( assetType == MediaType.AUDIO_LIVE || assetType == MediaType.VIDEO_LIVE )
			return "Live";
		else if ( areAdsInline )
			return "VOD C3";
		else
			return "VOD Dynamic";
	}
}
