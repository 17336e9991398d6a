/*
 * Holds the fixed strings for New Relic analytics: event names, action names and their values,
 * attribute keys, and the set values some attributes take. The class has only compile-time String
 * constants, so each use is inlined by the compiler. Most attribute keys sit next to the values
 * allowed for them, so a key and its value set can be read together. The nested annotation types
 * declare no elements and are applied to nothing here.
 */
package com.att.android.uverse.tablet.quickplay.analytics.impl;

/**
 * Constants for New Relic analytics event names, action names, attribute names and attribute values.
 */
@SuppressWarnings("unused")
public final class NewRelicConstants {
	
	/**
	 * Empty nested annotation type with package access and default retention. It is not applied to
	 * any field here, so it adds no check on which strings count as event names.
	 */
	@interface EventName {}
	// Event Names
	public static final String EVENT_NAME_ERROR = "ERROR";
	/**
	 * Each event name is a separate string; the playback variants share the PLAYBACK prefix in
	 * their values, but the basic playback event's value is PLAYBACK_ACTION, not PLAYBACK.
	 */
	public static final String EVENT_NAME_PERMISSIONS = "PERMISSIONS";
	public static final String EVENT_NAME_PLAYBACK = "PLAYBACK_ACTION";
	public static final String EVENT_NAME_AD_PLAYBACK = "PLAYBACK_AD";
	public static final String EVENT_NAME_PLAYBACK_BUFFERING = "PLAYBACK_BUFFERING";
	public static final String EVENT_NAME_PLAYBACK_ERROR = "PLAYBACK_ERROR";
	public static final String EVENT_NAME_PLAYBACK_RETRY = "PLAYBACK_RETRY";
	public static final String EVENT_NAME_PLAYBACK_SEEK = "PLAYBACK_SEEK";
	
	/**
	 * Action-name keys, one per playback event family. The constants further down are the values
	 * that go under these keys.
	 */
	public static final String ACTION_NAME_PLAYBACK = "playbackAction"; 
	public static final String ACTION_NAME_PLAYBACK_AD = "adAction";
	public static final String ACTION_NAME_PLAYBACK_BUFFERING = "bufferingAction";
	public static final String ACTION_NAME_PLAYBACK_SEEK = "playbackSeekAction";

	/**
	 * Like EventName, an empty marker type that no constant here carries.
	 */
	@interface ActionName  {}
	// Action Name values
	public static final String ACTION_PLAYBACK_REQUESTED = "Requested";
	/**
	 * Lifecycle values for the playback action key, in the order their names suggest: requested,
	 * prepared, started, then stopped, with resumed and paused in between.
	 */
	public static final String ACTION_PLAYBACK_PREPARED = "Prepared";
	public static final String ACTION_PLAYBACK_STARTED = "Started";
	public static final String ACTION_PLAYBACK_STOPPED = "Stopped";
	public static final String ACTION_PLAYBACK_RESUMED = "Resumed";
	public static final String ACTION_PLAYBACK_PAUSED = "Paused";
	/**
	 * Ad values end with "Complete" for a break but "End" for a single ad. The strings differ from
	 * the constant names, so match on the strings.
	 */
	public static final String ACTION_PLAYBACK_AD_BREAK_START = "adBreakStart";
	public static final String ACTION_PLAYBACK_AD_BREAK_END = "adBreakComplete";
	public static final String ACTION_PLAYBACK_AD_START = "adStart";
	public static final String ACTION_PLAYBACK_AD_END = "adEnd";
	/**
	 * Buffering and seek values hold a space and capital letters, unlike the camel-case ad values.
	 */
	public static final String ACTION_PLAYBACK_BUFFERING_START = "Buffering Start";
	public static final String ACTION_PLAYBACK_BUFFERING_END = "Buffering End";
	public static final String ACTION_PLAYBACK_SEEK_START ="Seek Start";
	public static final String ACTION_PLAYBACK_SEEK_COMPLETE = "Seek Complete";

	/**
	 * Empty annotation type; no constant in the class is marked with it.
	 */
	@interface ActionValue {}

	@interface AttributeName {}

	// Attribute Name and values
	public static final String ATTRIBUTE_NAME_PLAYBACK_CONTENT_TYPE = "playbackContentType";
	/**
	 * Values for the content-type key: only LIVE or VOD, upper case.
	 */
	public static final String ATTRIBUTE_PLAYBACK_CONTENT_TYPE_LIVE = "LIVE";
	public static final String ATTRIBUTE_PLAYBACK_CONTENT_TYPE_VOD = "VOD";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_CONTENT_GENRE = "playbackContentGenre";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_CONTENT_NAME = "playbackContentName";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_CHANNEL_NAME = "playbackChannelName";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_STATUS = "playbackStatus";
	/**
	 * Status values are capitalised words, not booleans.
	 */
	public static final String ATTRIBUTE_STATUS_SUCCESS = "Success";
	public static final String ATTRIBUTE_STATUS_FAILURE = "Failure";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_IS_CC_ENABLED = "playbackCcEnabled";
	/**
	 * Enabled flags are the strings "True" and "False", not Java booleans, so a caller passes
	 * these constants and not Boolean.toString output, which is lower case.
	 */
	public static final String ATTRIBUTE_ENABLED_TRUE = "True";
	public static final String ATTRIBUTE_ENABLED_FALSE = "False";

	public static final String ATTRIBUTE_NAME_PLAYBACK_ACTION_BINGE = "playbackBinge";
	public static final String ATTRIBUTE_NAME_PLAYBACK_ACTION_PIN_OVERRIDE = "playbackPinOverride";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_CALL_SIGN = "playbackCallsign";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_CONTENT_ID = "playbackContentId";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_CONTENT_PROVIDER_NAME = "playbackCpName";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_SDK = "playbackSDK";
	/**
	 * The only value given for the SDK key.
	 */
	public static final String ATTRIBUTE_SDK_PROVIDER_QP = "Quickplay";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_SEARCH_TERM = "playbackSearchTerm";
	
	/**
	 * The constant named for variant bitrate maps to "playbackVariant", while the one named for
	 * available bandwidth maps to "playbackBitrate"; what is stored is the string.
	 */
	public static final String ATTRIBUTE_NAME_PLAYBACK_VARIANT_BITRATE = "playbackVariant";
	public static final String ATTRIBUTE_NAME_PLAYBACK_AVAILABLE_BANDWIDTH = "playbackBitrate";
	
	public static final String ATTRIBUTE_NAME_CONNECTION_QUALITY = "playbackConnectionQuality";	
	
	/**
	 * Starts with a capital P, unlike the other playback keys, so a search for the camel-case form
	 * will not find it.
	 */
	public static final String ATTRIBUTE_NAME_PLAYBACK_URL = "PlaybackURL";	
	
	/**
	 * Keys for delays, ad durations and the four lifecycle timestamps. No unit is fixed here.
	 */
	public static final String ATTRIBUTE_NAME_PLAYBACK_DELAY = "playbackDelay";
	public static final String ATTRIBUTE_NAME_PLAYBACK_AD_BREAK_DURATION = "adBreakDuration";		
	public static final String ATTRIBUTE_NAME_PLAYBACK_AD_DURATION = "adDuration";	
	public static final String ATTRIBUTE_NAME_PLAYBACK_REQUESTED_TIME = "playbackRequested";	
	public static final String ATTRIBUTE_NAME_PLAYBACK_PREPARED_TIME = "playbackPrepared";	
	public static final String ATTRIBUTE_NAME_PLAYBACK_STARTED_TIME = "playbackStarted";		
	public static final String ATTRIBUTE_NAME_PLAYBACK_STOPPED_TIME = "playbackStopped";	
	
	/**
	 * Retry keys: the attempt count and the delay before the retry.
	 */
	public static final String ATTRIBUTE_NAME_PLAYBACK_RETRY_ATTEMPT_NUMBER = "playbackAttemptedRetry";	
	public static final String ATTRIBUTE_NAME_PLAYBACK_RETRY_DELAY = "playbackRetryDelay";	
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_TOTAL_TIME_PLAYED = "totalTimePlayed";	
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_SEEK_POSITION = "playbackSeekPosition";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_PERCENTAGE = "playbackPercentage";
	/**
	 * Buffering delay key; bufferingType below tells initial from midstream buffering.
	 */
	public static final String ATTRIBUTE_NAME_PLAYBACK_BUFFERING_DELAY = "bufferingDelay";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_BUFFERING_TYPE = "bufferingType";
	/**
	 * Only these two buffering-type values are defined.
	 */
	public static final String ATTRIBUTE_PLAYBACK_BUFFERING_TYPE_INITIAL = "Initial";
	public static final String ATTRIBUTE_PLAYBACK_BUFFERING_TYPE_MIDSTREAM = "Midstream";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_AD_TYPE = "adType";
	/**
	 * Ad-type values in mixed case with spaces, such as "VOD C3", unlike the upper-case
	 * content-type values.
	 */
	public static final String ATTRIBUTE_PLAYBACK_AD_TYPE_LIVE = "Live";
	public static final String ATTRIBUTE_PLAYBACK_AD_TYPE_VOD_C3 = "VOD C3";
	public static final String ATTRIBUTE_PLAYBACK_AD_TYPE_VOD_DYNAMIC = "VOD Dynamic";
	
	public static final String ATTRIBUTE_NAME_PLAYBACK_AD_PLACEMENT = "adPlacement";
	/**
	 * Placement values cover ads before, during and after the content.
	 */
	public static final String ATTRIBUTE_PLAYBACK_AD_PLACEMENT_PREROLL = "Preroll";
	public static final String ATTRIBUTE_PLAYBACK_AD_PLACEMENT_MIDROLL = "Midroll";
	public static final String ATTRIBUTE_PLAYBACK_AD_PLACEMENT_POSTROLL = "Postroll";
	
	//ERROR EVENT ATTRIBUTES
	public static final String ATTRIBUTE_NAME_ERROR_DOMAIN = "errorDomain";
	/**
	 * Keys for error events: who, which device and when, then codes and descriptions below.
	 */
	public static final String ATTRIBUTE_NAME_ERROR_QP_ID = "quickplayId";
	public static final String ATTRIBUTE_NAME_ERROR_DEVICE_ID = "deviceId";
	public static final String ATTRIBUTE_NAME_ERROR_UTC_DATE = "eventUTCDate";
	public static final String ATTRIBUTE_NAME_ERROR_ACCOUNT_ID = "accountID";
	public static final String ATTRIBUTE_NAME_ERROR_USER_ID = "attUserId";
	
	public static final String ATTRIBUTE_NAME_ERROR_PUBLIC_CODE = "publicErrorCode";
	/**
	 * Holds spaces and capitals, unlike the other error keys, and is a separate key from
	 * internalError below.
	 */
	public static final String ATTRIBUTE_NAME_ERROR_INTERNAL_CODE = "Internal Error Code";
	public static final String ATTRIBUTE_NAME_ERROR_INTERNAL = "internalError";
	public static final String ATTRIBUTE_NAME_ERROR_DESCRIPTION = "errorDescriptor";
	public static final String ATTRIBUTE_NAME_ERROR_USER_DESCRIPTION = "errorUserDescription";
	
	/**
	 * A single capitalised word, with no error prefix in its value.
	 */
	public static final String ATTRIBUTE_NAME_ERROR_VERBOSE = "Verbose";
	
	public static final String ATTRIBUTE_NAME_ERROR_CODE = "errorCode";
	public static final String ATTRIBUTE_NAME_ERROR_STATUS = "errorStatus";
	
	public static final String ATTRIBUTE_NAME_ERROR_USER_FACING_CODE = "errorCodeUserFacing";
	public static final String ATTRIBUTE_NAME_ERROR_USER_FACING_DESCRIPTION = "errorDescriptorUserFacing";
	
	public static final String ATTRIBUTE_NAME_ERROR_CONTENT_ID = "contentId";
	
	public static final String ATTRIBUTE_NAME_LIBRARY_VERSION = "vstbVersion";
	
	public static final String ATTRIBUTE_NAME_WRAPPER_LIBRARY_VERSION = "attWrapperVersion";
	
	/**
	 * Yes/No answers, a third boolean-like pair beside True/False and Success/Failure; each key
	 * takes the pair it was written with.
	 */
	public static final String ATTRIBUTE_ACTION_YES = "Yes";
	public static final String ATTRIBUTE_ACTION_NO = "No";
	
	/**
	 * A private constructor and the final class together block both instantiation and subclassing,
	 * so the constants are reached only through the class name.
	 */
	private NewRelicConstants() { }
}
