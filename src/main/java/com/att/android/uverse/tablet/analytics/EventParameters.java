/*
 * Keys and fixed values used to build analytics event parameter maps. Constants are grouped by
 * feature, and most groups pair one key constant with the values that key can take. Event names
 * are defined elsewhere; these strings are only the entries inside each event's map.
 */
package com.att.android.uverse.tablet.analytics;

/**
 * Parameter names for analytics events. These parameter names are for
 * reporting on parameter type information in Flurry.
 *
 */
public class EventParameters {

	// WatchEvent
	public static final String WATCH_ACTION = "Action";
	/**
	 * Values for the WATCH_ACTION key.
	 */
	public static final String WATCH_CHANNEL_UP = "ChannelUp";
	public static final String WATCH_CHANNEL_DOWN = "ChannelDown";
	public static final String WATCH_PLAY_PAUSE = "PlayPause";
	public static final String WATCH_ERROR = "Error";
	public static final String WATCH_NULL_AUTH_TOKEN = "NullAuthToken";
	public static final String WATCH_NOT_CONNECTED_TO_STB = "NotConnectedToStb";

	public static final String HOME_SUBCATEGORY_NAME = "SubCategory";

	/**
	 * The explore, recordings and VOD segment keys all hold the same string "SEGMENT_NAME", so in
	 * reports these groups can only be told apart by the event they are logged under.
	 */
	public static final String EXPLORE_SEGMENT_SELECTED_KEY = "SEGMENT_NAME";
	public static final String EXPLORE_SEGMENT_SELECTED_INFO = "INFO";
	public static final String EXPLORE_SEGMENT_SELECTED_FILMOGRAPHY = "FILMOGRAPHY";
	public static final String EXPLORE_SEGMENT_SELECTED_SCHEDULES = "SCHEDULES";
	public static final String EXPLORE_SEGMENT_SELECTED_EPISODES = "EPISODES";

	public static final String REC_SEGMENT_SELECTED_KEY = "SEGMENT_NAME";
	public static final String REC_SEGMENT_SELECTED_RECORDED = "RECORDED";
	public static final String REC_SEGMENT_SELECTED_SCHEDULED = "SCHEDULED";
	public static final String REC_SEGMENT_SELECTED_DATE = "DATE";
	public static final String REC_SEGMENT_SELECTED_AZ = "A-Z";

	/**
	 * Key naming which remote control panel the user switched to, followed by its four possible
	 * values.
	 */
	public static final String REMOTE_CONTROL_PANEL_CHANGED_KEY = "PANEL_NAME";
	public static final String REMOTE_CONTROL_PANEL_CHANGED_FAVORITES = "FAVORITES";
	public static final String REMOTE_CONTROL_PANEL_CHANGED_KEYPAD = "KEYPAD";
	public static final String REMOTE_CONTROL_PANEL_CHANGED_NAVIGATOR = "NAVIGATOR";
	public static final String REMOTE_CONTROL_PANEL_CHANGED_GESTURE = "GESTURE";

	/**
	 * Key with its ON and OFF values, used for toggle events.
	 */
	public static final String SWITCH_STATUS = "SWITCH_STATUS";
	public static final String SWITCH_STATUS_ON = "ON";
	public static final String SWITCH_STATUS_OFF = "OFF";

	public static final String TAB_SELECTED_TAB_NAME = "TAB_NAME";

	public static final String VOD_SEGMENT_SELECTED_KEY = "SEGMENT_NAME";
	public static final String VOD_SEGMENT_SELECTED_FEATURED = "FEATURED";
	public static final String VOD_SEGMENT_SELECTED_MOVIES = "MOVIES";
	public static final String VOD_SEGMENT_SELECTED_TV_SHOWS = "TV_SHOWS";
	public static final String VOD_SEGMENT_SELECTED_NETWORKS = "NETWORKS";

	/**
	 * Deep link parameter keys. DEEP_LINK_ACTION holds the same string as WATCH_ACTION, so again
	 * only the event name tells them apart.
	 */
	public static final String DEEP_LINK_REFERER = "Referer";
	public static final String DEEP_LINK_URL = "URL";
	public static final String DEEP_LINK_LOGGED_IN = "LoggedIn";
	public static final String DEEP_LINK_ACTION = "Action";
	public static final String DEEP_LINK_SHOW_ID = "ShowId";
	public static final String DEEP_LINK_VOD_NETWORK_ID = "VodNetworkId";
	public static final String DEEP_LINK_VOD_SHOW_ID = "VodShowId";
	public static final String DEEP_LINK_VOD_SERIES_ID = "VodSeriesId";

	/**
	 * Keys for live TV events; callers supply the values, such as a duration in minutes or seconds
	 * until start.
	 */
	public static final String LIVE_CHANNEL = "Channel";
	public static final String LIVE_DAYTIME = "DayTime";
	public static final String LIVE_ERROR = "Error";
	public static final String LIVE_REASON = "Reason";
	public static final String LIVE_DURATION_MINUTES = "DurationMinutes";
	public static final String LIVE_SECONDS_TO_START = "SecondsToStart";
	public static final String LIVE_ACCOUNT_TYPE = "AccountType";

}
