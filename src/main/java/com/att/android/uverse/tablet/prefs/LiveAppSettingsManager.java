/*
 * Stores the tablet app's user and debug settings in an injected SharedPreferences store, with a
 * getter and setter per setting keyed by the string constants below. Plain values go straight
 * through SharedPreferences, and each getter supplies its default at read time. Enum-like values
 * and lists are serialized through the inherited Base64 helpers of PrefEditor. A few filter flags
 * are scoped per member by prefixing the key with the member ID from the authentication state
 * manager. All direct writes here use apply(); clearUserData and resetCCToDefault chain several
 * such writes in a fixed order.
 */
package com.att.android.uverse.tablet.prefs;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.att.android.uverse.tablet.recording.RecordingFragment;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkPresentationModel;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements three interfaces over one preferences store, so general settings, saved tablet state
 * and closed-caption preferences all read and write the same keys.
 */
public class LiveAppSettingsManager extends PrefEditor implements AppSettingsManager, TabletSavedStateSettings, EnhancedClosedCaptionProvider {


	/**
	 * Injected by name into the field after the constructor has run, so it is only usable once
	 * injection has finished; clearUserData empties it together with the user preferences.
	 */
	@Inject @Named("VODNetworksCache") private VODCache<VODNetworkPresentationModel> networksCache; 
	private static final String TAG = "LiveAppSettingsManager";

	/**
	 * These key strings are what is persisted on the device. Changing any value orphans whatever
	 * is already stored under the old name, so odd spellings such as "livedFilterEnabled" must
	 * stay as they are for existing data to keep reading back.
	 */
	private static final String PREF_KEEP_UNTIL="KeepUntil";
	private static final String PREF_END_RECORDING="EndRecording";
	private static final String PREF_FIRST_RUN="FirstRun";
	private static final String PREF_TIME_DOMAIN="TimeDomain";
	private static final String PREF_RECORDING_SORT="recordingSort";
	private static final String PREF_RECORDING_TYPE="recordingType";
	private static final String PREF_WEB_SERVER_URL="webServiceURL";
	private static final String PREF_QUICK_PLAY_CONFIG_FILE = "QuickPlayConfigFile";
	private static final String PREF_QUICK_PLAY_SERVER_URL="QuickPlayURL";
	private static final String PREF_UCM_SERVER_URL="UCMServerURL";
	private static final String PREF_HIDE_SD_CHANNELS = "hideSDChannels";
	/**
	 * Never used as a key on its own: the real key is the member ID followed by this text, as
	 * built in isLiveFilterEnabled.
	 */
	private static final String PREF_LIVE_FILTER_ENABLED = "livedFilterEnabled";
	private static final String PREF_HD_FILTER_ENABLED = "hdFilterEnabled";
	private static final String PREF_FAVORITE_FILTER_ENABLED = "favoriteFilterEnabled";
	private static final String PREF_RECORDING_DETAIL_VISIBLE = "recordingDetailVisible";
	private static final String PREF_LIVETVZIPCODE ="zipCodeOverride";
	private static final String PREF_LAST_LIVE_LINEAR_CHANNEL_PLAYED = "prefLastLiveChannelPlayed";
	private static final String PREF_LAST_NON_LINEAR_LIVE_CHANNEL_PLAYED = "prefLastNonLinearChannelPlayed";
	private static final String PREF_LAST_APPLICATION_VERSION_CODE = "prefLastApplicationVersion";
	private static final String PREF_TEMP_LIVE_TV_SHOW_EXT_CHANNEL_ID = "prefTempLiveTVShowExtChannelId";
	private static final String PREF_WEB_SERVER_VERSION = "webServiceVersion";
	private static final String PREF_CC_LANGUAGE_STATE = "ccLanguageState";
	private static final String PREF_CC_SELECTED_LANGUAGE = "ccLanguageSelected";
	private static final String PREF_DIAGNOSTICS_ENABLED = "diagnosticsEnabled";
	private static final String PREF_NOTIFICATIONS_ENABLED = "notificationsEnabled";
	private static final String PREF_NOTIFICATIONS_LAST_UPDATED_EPG = "notificationsLastUpdatedEPG";
	private static final String PREF_NOTIFICATIONS_LAST_UPDATED_VOD = "notificationsLastUpdatedVOD";
	private static final String PREF_NOTIFICATIONS_LAST_UPDATED_TEAMS = "notificationsLastUpdatedTeams";
	private static final String PREF_POPULAR_TRENDING_LAST_UPDATED = "popular_trending_last_updated";
	private static final String PREF_POPULAR_TRENDING_UPDATE_FREQ = "popular_trending_update_frequency";
	private static final String PREF_FIRST_TIME_LOGIN = "firstTimeLogin";
	private static final String PREF_HOMEPAGE_LAST_VIEWED = "homepageLastViewed";
	private static final String PREF_DEFAULT_TO_HOMEPAGE_INTERVAL = "defaultToHomePageInterval";
	private static final String PREF_HOMEPAGE_DEBUG_FILE_FLAG = "homepageDebugFileFlag";
	private static final String PREF_VOD_CATALOG_LAST_UPDATED = "vodCatalogLastUpdated";
	private static final String PREF_CHECK_SPONSORSHIP_DATA_XTFSTATUS = "PREF_CHECK_SPONSORSHIP_DATA_XTFSTATUS";
	private static final String PREF_CHECK_SPONSORSHIP_DATA_XTFACCES = "PREF_CHECK_SPONSORSHIP_DATA_XTFACCES";	
	/**
	 * Public, so other classes can address the same stored entries directly; changing these
	 * strings affects those readers too.
	 */
	public static final String PREF_CHECK_SPONSOR_DATA_NOTIFICATION_TIMESTAMP = "PREF_CHECK_SPONSOR_DATA_NOTIFICATION_TIMESTAMP";
	public static final String PREF_SPONSORSHIP_TERMS_AGREED = "PREF_SPONSORSHIP_TERMS_AGREED";
	private static final String PREF_SET_SPONSORSHIP_DATA_XTFSTATUS = "PREF_SET_SPONSORSHIP_DATA_XTFSTATUS";
	private static final String PREF_SET_SPONSORSHIP_DATA_XTFACCES = "PREF_SET_SPONSORSHIP_DATA_XTFACCES";	
	private static final String PREF_SET_SPONSORSHIP_DATA_DEBUG_CHECK = "PREF_SET_SPONSORSHIP_DATA_DEBUG_CHECK";
	private static final String PREF_SET_SPONSORSHIP_DATA_STATUS_CODE = "PREF_SET_SPONSORSHIP_DATA_STATUS_CODE";	
	private static final String PREF_SPONSORSED_DATA_STATUS = "PREF_SPONSORSED_DATA_STATUS";	
	public static final String PREF_SPONSORSED_DATA_PROXY_URL = "PREF_SPONSORSED_DATA_PROXY_URL";
	public static final String PREF_SPONSORSED_DATA_PROXY_PORT = "PREF_SPONSORSED_DATA_PROXY_PORT";
	public static final String PREF_SPONSORSED_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED = "PREF_SPONSORSED_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED";
	public static final String PREF_SPONSORSED_DATA_SPLASH_SCREEN_LEARN_MORE_URL = "PREF_SPONSORSED_DATA_SPLASH_SCREEN_LEARN_MORE_URL";
	public static final String PREF_SPONSORSED_DATA_SPLASH_SCREEN_SPLASH_TEXT = "PREF_SPONSORSED_DATA_SPLASH_SCREEN_SPLASH_TEXT";
	
	private static final String PREF_SHOW_POPULAR = "show_popular";

	private static final String PREF_MOBILE_DATA_STREAMING_WARNING_FREQUENCY = "MobileDataStreamingWarningFrequency";
	private static final String PREF_MOBILE_DATA_STREAMING_WARNING_LAST_WARN = "MobileDataStreamingWarningLastWarn";

	private static final String PREF_LANGUAGE_FILTERING = "languageFiltering";
	private static final String PREF_HD_FILTERING = "hdFiltering";

	private static final String PREF_NEW_RELIC_USERNAME = "newrelicUsername";
	private static final String PREF_AUTHENTICATION_URL = "authenticationUrl";

	/**
	 * Both sponsored-app keys hold serialized lists rather than primitive values, so they are read
	 * and written only through the Base64 helpers.
	 */
	private static final String PREF_SPONSORED_APPS = "sponsoredApps";
	private static final String PREF_SPONSORED_APPS_STAGED = "sponsoredAppsStaged";

	private static final String PREF_NIELSEN_KILL_SWITCH = "nielsenKillSwitch";	
	private static final String PREF_APPTENTIVE_KILL_SWITCH = "apptentiveKillSwitch";
	private static final String PREF_BINGE_MODE_ENABLED = "bingeModeEnabled";

	private static final String PREF_SECOND_SCREEN_STAGED_APPS_ENABLED = "SecondScreenStagedAppsEnabled";
	private static final String PREF_LIVE_CHANNEL_SERVER_TYPES = "liveChannelServerTypes";
	private static final String PREF_SECOND_SCREEN_AMERICAN_EXPRESS_TEST_ENABLED = "SecondScreenAmericanExpressTestEnabled";
	public static final String PREF_UVE_NETWORK_TYPE = "uveNetworkType";
	private static final String PREF_HAS_SEEN_VOD_DENIED_WARNING = "hasSeenVodDeniedWarning";
	private static final String PREF_T_GUARD_REMEMBER_ID = "TGuardRememberId";
	private static final String PREF_CELLULAR_STREAMING = "cellular_streaming";

	private static final String PREF_UVE6_UPGRADE = "uve6_upgrade";

	private static final String PREF_NUM_OF_DAYS_WATCHED = "PREF_NUM_OF_DAYS_WATCHED";

	/**
	 * The closed-caption defaults live in the getters below and are repeated in resetCCToDefault,
	 * so a default changed in one place must be changed in the other.
	 */
	public static final String PREF_CC_TEXT_COLOR_ID = "ccTextColor";
	public static final String PREF_CC_TEXT_SIZE_MULTIPLIER = "ccTextSizeMultiplier";
	public static final String PREF_CC_TEXT_FONT = "ccTextFont";
	public static final String PREF_CC_BACKGROUND_COLOR_ID = "ccBackgroundColor";
	public static final String PREF_CC_BACKGROUND_OPACITY = "ccBackgroundOpacity";
	public static final String PREF_CC_TEXT_OPACITY = "ccTextOpacity";
	public static final String PREF_CC_TEXT_HIGHLIGHT_OPACITY = "ccTextHighlightOpacity";
	public static final String PREF_CC_TEXT_HIGHLIGHT_COLOR_ID = "ccTextHighlightColor";
	public static final String PREF_CC_TEXT_EDGE = "ccTextEdge";

	/**
	 * The stored flag means the check is disabled; getRoamingCheck inverts it when reading.
	 */
	public static final String PREF_ROAMING_CHECK = "disable_roaming_check";

	private TabletAuthenticationStateManager stateManager;

	private Resources resources;

	/**
	 * Built by Guice. The preferences are handed to PrefEditor, which exposes them as prefs to
	 * every accessor here.
	 */
	@Inject
	public LiveAppSettingsManager(SharedPreferences prefs, TabletAuthenticationStateManager stateManager, Resources resources){
		super(prefs);
		Log.i(TAG, "LiveAppSettingsManager");
		this.stateManager = stateManager;
		this.resources = resources;
	}

	/**
	 * True only when all three constructor arguments were non-null; the field-injected
	 * networksCache is not part of this check.
	 */
	public boolean isInitied(){
		return prefs != null && stateManager != null && resources != null;
	}

	@Override
	public KeepUntil getKeepUntil() {
		// The value is stored as a serialized object, not a primitive, so it is read through the
		// Base64 helper with KeepUntil.SpaceIsNeeded as the fallback argument and cast back to
		// KeepUntil.
		return (KeepUntil) decodeBase64ObjectFromPrefs(PREF_KEEP_UNTIL,KeepUntil.SpaceIsNeeded);
	}

	@Override
	public void setKeepUntil(KeepUntil until) {
		encodeBase64ObjectToPrefs(PREF_KEEP_UNTIL,until);
	}

	@Override
	public Integer getEndRecording() {
		// Returns 0 when nothing has been stored.
		return prefs.getInt(PREF_END_RECORDING, 0);
	}

	@Override
	public void setEndRecording(Integer endRecording) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PREF_END_RECORDING, endRecording);
		editor.apply();
	}

	@Override
	public FirstRun getFirstRun() {
		// Same serialized pattern as getKeepUntil, with FirstRun.Any as the fallback argument.
		return (FirstRun) decodeBase64ObjectFromPrefs(PREF_FIRST_RUN,FirstRun.Any);
	}

	@Override
	public void setFirstRun(FirstRun firstrun) {
		encodeBase64ObjectToPrefs(PREF_FIRST_RUN,firstrun);
	}

	@Override
	public TimeDomain getTimeDomain() {
		// Because the key holds a serialized object, the type written by setTimeDomain must stay
		// one the decoder can read back and cast to TimeDomain.
		return (TimeDomain) decodeBase64ObjectFromPrefs(PREF_TIME_DOMAIN,TimeDomain.CanonicalTime);
	}

	@Override
	public void setTimeDomain(TimeDomain td) {
		encodeBase64ObjectToPrefs(PREF_TIME_DOMAIN,td);
	}

	@Override
	public void setRecordingSortType(RecordingFragment.SortButtonState state) {
		encodeBase64ObjectToPrefs(PREF_RECORDING_SORT, state);
	}

	@Override
	public RecordingFragment.SortButtonState getRecordingSortType() {
		// A value stored under recordingSort that is not a SortButtonState makes this cast throw
		// ClassCastException; Date is the fallback argument.
		return (RecordingFragment.SortButtonState) decodeBase64ObjectFromPrefs(PREF_RECORDING_SORT, RecordingFragment.SortButtonState.Date);
	}


	@Override
	public void setRecordingFragmentSelectedType(RecordingStatus recordingType) {
		encodeBase64ObjectToPrefs(PREF_RECORDING_TYPE, recordingType);
	}

	@Override
	public RecordingStatus getRecordingFragmentSelectedType() {
		// Fallback argument is RecordingStatus.Recorded, so the recordings screen opens on that
		// type until another is saved.
		return (RecordingStatus) decodeBase64ObjectFromPrefs(PREF_RECORDING_TYPE, RecordingStatus.Recorded);
	}

	@Override
	public void setWebServerURL(String value) {
		prefs.edit().putString(PREF_WEB_SERVER_URL, value).apply();
	}

	@Override
	public String getWebServerURL(Resources res) {
		// The resource value is only the default. Any URL saved by setWebServerURL wins and stays
		// in force until that key is rewritten.
		String defaultURLSetting = res.getString(R.string.web_service_url);
		return prefs.getString(PREF_WEB_SERVER_URL, defaultURLSetting);
	}

	@Override
	public void setWebServerVersion(String value) {
		prefs.edit().putString(PREF_WEB_SERVER_VERSION, value).apply();
	}

	@Override
	public String getWebServerVersion(Resources res) {
		// Reads only the resource and never the stored key, so a value from setWebServerVersion is
		// visible only through getDebugWebServerVersion.
		return res.getString(R.string.web_service_version);
	}

	@Override
	public String getDebugWebServerVersion(Resources res) {
		// Prefers a stored version over the resource, unlike getWebServerVersion.
		return prefs.getString(PREF_WEB_SERVER_VERSION, res.getString(R.string.web_service_version));
	}

	@Override
	public void setQuickPlayServerConfigFile(String value) {
		prefs.edit().putString(PREF_QUICK_PLAY_CONFIG_FILE, value).apply();
	}

	@Override
	public String getQuickPlayServerConfigFile() {
		// Falls back to the production config resource, which getQPImageServerURLForServerURLRes
		// maps to the production image URL.
		return prefs.getString(PREF_QUICK_PLAY_CONFIG_FILE, resources.getString(R.string.quickplay_config_prod));
	}

	/**
	 * Maps a config-file name to an image-server URL string. The map is rebuilt from resources on
	 * every call and holds only two entries: the test config name leads to
	 * quickplay_image_url_dev, and the production name leads to quickplay_image_url_prod.
	 */
	private String getQPImageServerURLForServerURLRes(String resName){
		HashMap<String, Integer> urlResMap = new HashMap<String, Integer>();
		urlResMap.put(resources.getString(R.string.quickplay_config_test), R.string.quickplay_image_url_dev);
		urlResMap.put(resources.getString(R.string.quickplay_config_prod), R.string.quickplay_image_url_prod);

		// For any name other than the two mapped ones, get returns null, and unboxing that into
		// the int childResID throws NullPointerException.
		int childResID = urlResMap.get(resName);
		return resources.getString(childResID);
	}

	@Override
	public String getQuickPlayImageServerURL() {
		// Follows whichever config file is currently stored. Calling setQuickPlayServerConfigFile
		// therefore also switches the image server, provided the new value is one of the two
		// mapped names.
		return getQPImageServerURLForServerURLRes(getQuickPlayServerConfigFile());
	}

	@Override
	public void setUCMServer(String value) {
		prefs.edit().putString(PREF_UCM_SERVER_URL, value).apply();
	}

	@Override
	public String getUCMServer(Resources res) {
		// Same override rule as getWebServerURL: a stored UCM URL beats the resource default.
		String defaultURLSetting = res.getString(R.string.ucm_service_url);
		return prefs.getString(PREF_UCM_SERVER_URL, defaultURLSetting);
	}

	@Override
	public boolean hideSDChannels() {
		return prefs.getBoolean(PREF_HIDE_SD_CHANNELS, false);
	}

	public void setHideSDChannels(boolean value){
		prefs.edit().putBoolean(PREF_HIDE_SD_CHANNELS, value).apply();
	}

	@Override
	public boolean isLiveFilterEnabled() {
		// Filter flags are stored per member, with the key built as member ID plus suffix; for
		// example, member "m42" reads "m42livedFilterEnabled". A null member ID concatenates as
		// the text "null", so every such caller shares the key "nulllivedFilterEnabled". The
		// default is false.
		String memberId = stateManager.getMemberID();
		return prefs.getBoolean(memberId + PREF_LIVE_FILTER_ENABLED, false);
	}

	@Override
	public void setLiveFilterEnabled(boolean value) {
		String memberId = stateManager.getMemberID();
		// Builds the key the same way as the getter, so the write lands under the current member.
		// After a member switch, the getter reads a different key and sees its default again.
		prefs.edit().putBoolean(memberId + PREF_LIVE_FILTER_ENABLED, value).apply();
	}

	@Override
	public boolean isHDFilterEnabled() {
		String memberId = stateManager.getMemberID();
		// Same member-prefixed scheme as the live filter, using the HD suffix.
		return prefs.getBoolean(memberId + PREF_HD_FILTER_ENABLED, false);
	}

	@Override
	public void setHDFilterEnabled(boolean value) {
		String memberId = stateManager.getMemberID();
		prefs.edit().putBoolean(memberId + PREF_HD_FILTER_ENABLED, value).apply();		
	}

	@Override
	public boolean isFavoriteFilterEnabled() {
		String memberId = stateManager.getMemberID();
		// Same member-prefixed scheme, using the favorites suffix.
		return prefs.getBoolean(memberId + PREF_FAVORITE_FILTER_ENABLED, false);
	}

	@Override
	public void setFavoritesFilterEnabled(boolean value) {
		String memberId = stateManager.getMemberID();
		prefs.edit().putBoolean(memberId + PREF_FAVORITE_FILTER_ENABLED, value).apply();
	}

	@Override
	public void setRecordingDetailVisible(boolean value) {
		// Written only; no method in this class reads recordingDetailVisible back.
		prefs.edit().putBoolean(PREF_RECORDING_DETAIL_VISIBLE, value).apply();
	}

	@Override
	public void setDiagnosticsEnabled(boolean enabled) {
		prefs.edit().putBoolean(PREF_DIAGNOSTICS_ENABLED, enabled).apply();
	}

	@Override
	public boolean isDiagnosticsEnabled() {
		// Defaults to true, so diagnostics count as on until explicitly disabled, while
		// notifications below default to off.
		return prefs.getBoolean(PREF_DIAGNOSTICS_ENABLED, true);
	}

	@Override
	public void setNotificationsEnabled(boolean enabled) {
		prefs.edit().putBoolean(PREF_NOTIFICATIONS_ENABLED, enabled).apply();
	}

	@Override
	public boolean isNotificationsEnabled() {
		return prefs.getBoolean(PREF_NOTIFICATIONS_ENABLED, false);
	}

	@Override
	public void setNotificationsLastUpdatedEPG(long value) {
		prefs.edit().putLong(PREF_NOTIFICATIONS_LAST_UPDATED_EPG, value).apply();		
	}

	@Override
	public long getNotificationsLastUpdatedEPG() {
		// Returns 0 when no EPG update time has been saved; the VOD and teams timestamps follow
		// the same rule.
		return prefs.getLong(PREF_NOTIFICATIONS_LAST_UPDATED_EPG, 0);
	}

	@Override
	public void setNotificationsLastUpdatedVOD(long value) {
		prefs.edit().putLong(PREF_NOTIFICATIONS_LAST_UPDATED_VOD, value).apply();
	}

	@Override
	public void setNotificationsLastUpdatedTeams(long value) {
		prefs.edit().putLong(PREF_NOTIFICATIONS_LAST_UPDATED_TEAMS, value).apply();		
	}

	@Override
	public long getNotificationsLastUpdatedTeams() {
		return prefs.getLong(PREF_NOTIFICATIONS_LAST_UPDATED_TEAMS, 0);
	}

	@Override
	public long getNotificationsLastUpdatedVOD() {
		return prefs.getLong(PREF_NOTIFICATIONS_LAST_UPDATED_VOD, 0);
	}

	@Override
	public void setNewRelicUsername(String newRelicUsername) {
		prefs.edit().putString(PREF_NEW_RELIC_USERNAME, newRelicUsername).apply();
	}

	@Override
	public String getNewRelicUsername() {
		// Returns null when never set, unlike the sponsored-data strings further down, which fall
		// back to an empty string.
		return prefs.getString(PREF_NEW_RELIC_USERNAME, null);
	}

	@Override
	public void setAuthenticationUrl(String value) {
		prefs.edit().putString(PREF_AUTHENTICATION_URL, value).apply();
	}

	@Override
	public String getAuthenticationUrl() {
		return prefs.getString(PREF_AUTHENTICATION_URL, null);
	}

	@Override
	public void setSponsoredApps(List<SponsoredApp> apps) {
		// The cast requires the list implementation to be Serializable: an ArrayList passes, while
		// a non-Serializable list type throws ClassCastException here. A null list passes the
		// cast.
		encodeBase64ObjectToPrefs(PREF_SPONSORED_APPS, (Serializable) apps);		
	}

	@Override
	public void setNielsenKillSwitch(boolean killSwitch) {
		prefs.edit().putBoolean(PREF_NIELSEN_KILL_SWITCH, killSwitch).apply();
	}
	
	@Override
	public void setApptentiveKillSwitch(boolean killSwitch) {
		prefs.edit().putBoolean(PREF_APPTENTIVE_KILL_SWITCH, killSwitch).apply();
	}

	@Override
	public boolean getNielsenKillSwitch() {
		// Both kill switches read as true when nothing has been stored.
		return prefs.getBoolean(PREF_NIELSEN_KILL_SWITCH, true);
	}
	
	@Override
	public boolean getApptentiveKillSwitch() {
		return prefs.getBoolean(PREF_APPTENTIVE_KILL_SWITCH, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SponsoredApp> getSponsoredApps() {
		// Falls back to Collections.emptyList(), which is immutable, so callers that want to add
		// entries when nothing was stored must copy the list first.
		return (List<SponsoredApp>) decodeBase64ObjectFromPrefs(PREF_SPONSORED_APPS, Collections.<SponsoredApp>emptyList());
	}

	@Override
	public void setSponsoredAppsStaged(List<SponsoredApp> apps) {
		// Kept under its own key, separate from setSponsoredApps, so the staged list and the
		// active list never overwrite each other.
		encodeBase64ObjectToPrefs(PREF_SPONSORED_APPS_STAGED, (Serializable) apps);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SponsoredApp> getSponsoredAppsStaged() {
		return (List<SponsoredApp>) decodeBase64ObjectFromPrefs(PREF_SPONSORED_APPS_STAGED, Collections.<SponsoredApp>emptyList());
	}

	@Override
	public boolean getTGuardRememberIdValue() {
		// Defaults to true when unset.
		return prefs.getBoolean(PREF_T_GUARD_REMEMBER_ID, true);
	}

	@Override
	public void setTGuardRememberIdValue(boolean value) {
		prefs.edit().putBoolean(PREF_T_GUARD_REMEMBER_ID, value).apply();		
	}

	@Override
	public boolean getSecondScreenStagedAppsEnabled() {
		// Off unless explicitly enabled.
		return prefs.getBoolean(PREF_SECOND_SCREEN_STAGED_APPS_ENABLED, false);
	}

	@Override
	public void setSecondScreenStagedAppsEnabled(boolean value) {
		prefs.edit().putBoolean(PREF_SECOND_SCREEN_STAGED_APPS_ENABLED, value).apply();
	}

	@Override
	public Set<String> getLiveChannelServerTypes() {
		// A fresh default set holding only "live" is built on every call, so a caller that alters
		// a returned default cannot affect later calls. A stored set replaces this default
		// entirely rather than being merged with it.
		Set<String> defaultSet = new HashSet<String>();
		defaultSet.add("live");
		return prefs.getStringSet(PREF_LIVE_CHANNEL_SERVER_TYPES, defaultSet);
	}

	@Override
	public void setLiveChannelServerTypes(Set<String> value) {
		prefs.edit().putStringSet(PREF_LIVE_CHANNEL_SERVER_TYPES, value).apply();		
	}

	@Override
	public boolean getSponsoredAppAmericanExpressTestEnabled() {
		return prefs.getBoolean(PREF_SECOND_SCREEN_AMERICAN_EXPRESS_TEST_ENABLED, false);
	}

	@Override
	public void setSponsoredAppAmericanExpressTestEnabled(boolean value) {
		prefs.edit().putBoolean(PREF_SECOND_SCREEN_AMERICAN_EXPRESS_TEST_ENABLED, value).apply();
	}

	@Override
	public boolean getHasSeenVodDeniedWarning() {
		return prefs.getBoolean(PREF_HAS_SEEN_VOD_DENIED_WARNING, false);
	}

	@Override
	public void setHasSeenVodDeniedWarning(boolean value) {
		prefs.edit().putBoolean(PREF_HAS_SEEN_VOD_DENIED_WARNING, value).apply();
	}

	@Override
	public Integer getUVENetworkType(){
		// Returns -1 when no network type has been stored.
		return prefs.getInt(PREF_UVE_NETWORK_TYPE, -1);
	}

	@Override
	public void clearUserData() {
		setHasSeenVodDeniedWarning(false);
		setIsFirstTimeLogin(true);
		setNotificationsEnabled(false);
		setVODCatalogLastUpdated(0);
		networksCache.clear();
	}

	@Override
	public void setLastHomepageViewed() {
		// Stores the current wall-clock time in milliseconds.
		prefs.edit().putLong(PREF_HOMEPAGE_LAST_VIEWED, System.currentTimeMillis()).apply();
	}

	@Override
	public long getLastHomepageViewed() {
		// Because the default is the current time, an unset value reads as "viewed just now", and
		// the elapsed time since the last view comes out as 0.
		return prefs.getLong(PREF_HOMEPAGE_LAST_VIEWED, System.currentTimeMillis());
	}

	@Override
	public long getDefaultToHomePageInterval(long defaultTime) {
		// The caller supplies the fallback, so the default interval is decided by the caller.
		return prefs.getLong(PREF_DEFAULT_TO_HOMEPAGE_INTERVAL, defaultTime);
	}

	@Override
	public void setDefaultToHomePageInterval(long value) {
		prefs.edit().putLong(PREF_DEFAULT_TO_HOMEPAGE_INTERVAL, value).apply();
	}

	@Override
	public void setCCTextColorId(Integer resourceId) {
		prefs.edit().putInt(PREF_CC_TEXT_COLOR_ID, resourceId).apply();
	}

	@Override
	public int getCCTextColorId() {
		return prefs.getInt(PREF_CC_TEXT_COLOR_ID, EnhancedCCDefaults.TEXT_COLOR_ID);
	}

	@Override
	public void setCCTextSizeMultiplier(float multiplier) {
		prefs.edit().putFloat(PREF_CC_TEXT_SIZE_MULTIPLIER, multiplier).apply();
	}

	@Override
	public float getCCTextSizeMultiplier() {
		// The default multiplier of 1.33f is also what resetCCToDefault writes.
		return prefs.getFloat(PREF_CC_TEXT_SIZE_MULTIPLIER, 1.33f);
	}

	@Override
	public void setCCTextFont(String assetFontPath) {
		prefs.edit().putString(PREF_CC_TEXT_FONT, assetFontPath).apply();
	}

	@Override
	public String getCCTextFont() {
		// The default font path is repeated in resetCCToDefault and must match it.
		return prefs.getString(PREF_CC_TEXT_FONT, "fonts/Roboto-Regular.ttf");
	}

	@Override
	public void setCCBackgroundColorId(Integer resourceId) {
		prefs.edit().putInt(PREF_CC_BACKGROUND_COLOR_ID, resourceId).apply();
	}

	@Override
	public int getCCBackgroundColorId() {
		return prefs.getInt(PREF_CC_BACKGROUND_COLOR_ID, EnhancedCCDefaults.BACKGROUND_COLOR_ID);
	}

	@Override
	public void setCCBackgroundOpacity(Integer value) {
		prefs.edit().putInt(PREF_CC_BACKGROUND_OPACITY, value).apply();
	}

	@Override
	public int getCCBackgroundOpacity() {
		// Defaults are 50 here, 100 for text opacity and 0 for highlight opacity, matching the
		// values resetCCToDefault writes.
		return prefs.getInt(PREF_CC_BACKGROUND_OPACITY, 50);
	}

	@Override
	public void setCCTextOpacity(Integer value) {
		prefs.edit().putInt(PREF_CC_TEXT_OPACITY, value).apply();
	}

	@Override
	public int getCCTextOpacity() {
		return prefs.getInt(PREF_CC_TEXT_OPACITY, 100);
	}

	@Override
	public void setCCTextEdgeId(int value) {
		prefs.edit().putInt(PREF_CC_TEXT_EDGE, value).apply();
	}

	@Override
	public int getCCTextEdgeId() {
		// Stored as the ordinal of an EnhancedCCDefaults.TextEdge constant rather than its name.
		return prefs.getInt(PREF_CC_TEXT_EDGE, EnhancedCCDefaults.TEXT_EDGE.ordinal());
	}

	@Override
	public EnhancedCCDefaults.TextEdge getCCTextEdgeType() {
		// Indexes values() with the stored ordinal; for example, a stored 1 yields values()[1].
		// Reordering the TextEdge constants therefore changes what saved settings mean, and a
		// stored number at or beyond the constant count throws ArrayIndexOutOfBoundsException.
		return EnhancedCCDefaults.TextEdge.values()[prefs.getInt(PREF_CC_TEXT_EDGE, EnhancedCCDefaults.TEXT_EDGE.ordinal())];
	}

	@Override
	public void setCCTextHighlightColorId(Integer resourceId) {
		prefs.edit().putInt(PREF_CC_TEXT_HIGHLIGHT_COLOR_ID, resourceId).apply();
	}

	@Override
	public int getCCTextHighlightColorId() {
		return prefs.getInt(PREF_CC_TEXT_HIGHLIGHT_COLOR_ID, EnhancedCCDefaults.TEXT_HIGHLIGHT_COLOR_ID);
	}

	@Override
	public void setCCTextHighlightOpacity(Integer value) {
		prefs.edit().putInt(PREF_CC_TEXT_HIGHLIGHT_OPACITY, value).apply();
	}

	@Override
	public int getCCTextHighlightOpacity() {
		return prefs.getInt(PREF_CC_TEXT_HIGHLIGHT_OPACITY, 0);
	}

	@Override
	public void setIsFirstTimeLogin(boolean value) {
		prefs.edit().putBoolean(PREF_FIRST_TIME_LOGIN, value).apply();
	}

	@Override
	public boolean isFirstTimeLogin() {
		// Reads true until setIsFirstTimeLogin(false) is called; clearUserData sets it back to
		// true.
		return prefs.getBoolean(PREF_FIRST_TIME_LOGIN, true);
	}

	@Override
	public void setDebugFileHomePage(int flag) {
		prefs.edit().putInt(PREF_HOMEPAGE_DEBUG_FILE_FLAG, flag).apply();
	}

	@Override
	public int getDebugFileHomePage() {
		return prefs.getInt(PREF_HOMEPAGE_DEBUG_FILE_FLAG, 0);
	}

	@Override
	public String getLiveTvZipCode() {
		// Returns null when no ZIP override has been saved.
		return prefs.getString(PREF_LIVETVZIPCODE, null);
	}

	@Override
	public void setLiveTvZipCodeOverride(String zipcode) {
		prefs.edit().putString(PREF_LIVETVZIPCODE, zipcode).apply();
	}

	@Override
	public void setLastAppVersionCode(int versionCode) {
		prefs.edit().putInt(PREF_LAST_APPLICATION_VERSION_CODE, versionCode).apply();
	}

	@Override
	public int getLastAppVersionCode() {
		// Returns 0 when no version code has been recorded.
		return prefs.getInt(PREF_LAST_APPLICATION_VERSION_CODE, 0);
	}

	@Override
	public void setLastLiveChannelPlayed(int channelExtId) {
		prefs.edit().putInt(PREF_LAST_LIVE_LINEAR_CHANNEL_PLAYED, channelExtId).apply();
	}

	@Override
	public int getLastLiveLinearChannelPlayed() {
		// Returns -1 when no linear channel has been stored; the non-linear counterpart keeps call
		// letters as a string instead.
		return prefs.getInt(PREF_LAST_LIVE_LINEAR_CHANNEL_PLAYED, -1);
	}

	@Override
	public PreferencesClosedCaptionPresentationModel getClosedCaptionPreferenceFormat() {
		// Gathers the nine closed-caption settings into one model, each getter applying its own
		// default. A user who never customized captions therefore gets the same values that
		// resetCCToDefault writes.
		PreferencesClosedCaptionPresentationModel.Builder builder = new PreferencesClosedCaptionPresentationModel.Builder();
		builder.setTextColor(getCCTextColorId())
		.setTextSizeMultiplier(getCCTextSizeMultiplier())
		.setTextFont(getCCTextFont())
		.setBackgroundColor(getCCBackgroundColorId())
		.setBackgroundOpacity(getCCBackgroundOpacity())
		.setTextOpacity(getCCTextOpacity())
		.setTextHighlightColor(getCCTextHighlightColorId())
		.setTextHighlightOpacity(getCCTextHighlightOpacity())
		.setTextEdge(getCCTextEdgeType());
		return builder.build();
	}


	@Override
	public void setCCState(CCState state) {
		// Both fields go through one editor and a single apply, so the option type and the
		// language name are written together rather than as two separate commits.
		prefs.edit().putInt(PREF_CC_LANGUAGE_STATE, state.getSelectedOptionType().getId())
		.putString(PREF_CC_SELECTED_LANGUAGE, state.getSelectedLanguageName())
		.apply();
	}


	@Override
	public CCState getCCState() {
		// When no state was saved, 0 and null are the fallbacks, and getTypeFromId decides which
		// Type the id 0 maps to.
		int state = prefs.getInt(PREF_CC_LANGUAGE_STATE, 0);
		String selectedLanguage = prefs.getString(PREF_CC_SELECTED_LANGUAGE, null);
		CCState.Type type = CCState.Type.getTypeFromId(state);
		return new CCState(type, selectedLanguage);
	}

	/**
	 * putInt auto-unboxes channelExtId, so a null throws NullPointerException; the getter treats a
	 * stored -1 as "no channel".
	 */
	public void setTemporaryLiveTVShowExtChannelId(Integer channelExtId){
		prefs.edit().putInt(PREF_TEMP_LIVE_TV_SHOW_EXT_CHANNEL_ID, channelExtId).apply();
	}

	/**
	 * Uses -1 as a sentinel for "no channel" and maps it to null, so a stored -1 cannot be told
	 * apart from nothing stored. For example, after a set of 512 this returns 512; with nothing
	 * stored it returns null.
	 */
	public Integer getTemporaryLiveTVShowExtChannelId(){
		Integer value = prefs.getInt(PREF_TEMP_LIVE_TV_SHOW_EXT_CHANNEL_ID, -1);

		if(value == -1)
			return null;
		else
			return value;
	}

	@Override
	public void setVODCatalogLastUpdated(long value) {
		prefs.edit().putLong(PREF_VOD_CATALOG_LAST_UPDATED, value).apply();
	}

	@Override
	public long getVODCatalogLastUpdated() {
		// Returns 0 when never updated; clearUserData writes 0 to bring back that state.
		return prefs.getLong(PREF_VOD_CATALOG_LAST_UPDATED, 0);
	}

	@Override
	public void setCellularStreamingAllowed(boolean allowed) {
		prefs.edit().putBoolean(PREF_CELLULAR_STREAMING, allowed).apply();
	}

	@Override
	public Boolean isCellularStreamingAllowed() {
		// Returns a boxed Boolean, and allows cellular streaming unless it has been turned off.
		return prefs.getBoolean(PREF_CELLULAR_STREAMING, true);
	}

	@Override
	public void setMobileDataWarningType(int warningIndex) {
		prefs.edit().putInt(PREF_MOBILE_DATA_STREAMING_WARNING_FREQUENCY, warningIndex).apply();
	}

	@Override
	public int getMobileDataWarningTypeIndex() {
		// The warning index defaults to 0 when unset.
		return prefs.getInt(PREF_MOBILE_DATA_STREAMING_WARNING_FREQUENCY, 0);
	}

	@Override
	public void setLastMobileWarningTime(long time) {
		prefs.edit().putLong(PREF_MOBILE_DATA_STREAMING_WARNING_LAST_WARN, time).apply();
	}

	@Override
	public long getLastMobileWarningTime() {
		// Returns 0 when no warning time has been recorded.
		return prefs.getLong(PREF_MOBILE_DATA_STREAMING_WARNING_LAST_WARN, 0);
	}

	@Override
	public void setLastLiveNonLinearChannelPlayed(String callLetters) {
		prefs.edit().putString(PREF_LAST_NON_LINEAR_LIVE_CHANNEL_PLAYED, callLetters).apply();
	}

	@Override
	public String getLastLiveNonLinearChannelPlayed() {
		// Returns null when no non-linear channel has been stored.
		return prefs.getString(PREF_LAST_NON_LINEAR_LIVE_CHANNEL_PLAYED, null);
	}

	@Override
	public void setHDFilteringState(boolean enabled) {
		prefs.edit().putBoolean(PREF_HD_FILTERING, enabled).apply();		
	}

	@Override
	public boolean isHDFilteringActive() {
		return prefs.getBoolean(PREF_HD_FILTERING, false);
	}

	@Override
	public void setLanguageFilteringState(boolean enabled) {
		prefs.edit().putBoolean(PREF_LANGUAGE_FILTERING, enabled).apply();		
	}

	@Override
	public boolean isLanguageFilteringActive() {
		return prefs.getBoolean(PREF_LANGUAGE_FILTERING, false);
	}

	@Override
	public void setBingeModeEnabled(Boolean enabled) {
		// putBoolean auto-unboxes enabled, so a null Boolean throws NullPointerException; the
		// getter reads binge mode as on when unset.
		prefs.edit().putBoolean(PREF_BINGE_MODE_ENABLED, enabled).apply();		
	}

	@Override
	public boolean isBingeModeEnabled() {
		return prefs.getBoolean(PREF_BINGE_MODE_ENABLED, true);
	}

	@Override
	public boolean isUVE6Upgraded() {
		return prefs.getBoolean(PREF_UVE6_UPGRADE, false);
	}

	@Override
	public void setUVE6Upgraded() {
		// Only ever writes true, and no method in this class writes false to this key, so once set
		// the flag persists as long as the stored preferences do.
		prefs.edit().putBoolean(PREF_UVE6_UPGRADE, true).apply();
	}

	@Override
	public void setNumOfDaysWatched(int numOfDays) {
		prefs.edit().putInt(PREF_NUM_OF_DAYS_WATCHED, numOfDays).apply();
	}

	@Override
	public int getNumOfDaysWatched() {
		return prefs.getInt(PREF_NUM_OF_DAYS_WATCHED, 0);
	}

	@Override
	public void setPopularTrendingLastUpdated(long time) {
		prefs.edit().putLong(PREF_POPULAR_TRENDING_LAST_UPDATED, time).apply();
	}

	@Override
	public long getPopularTrendingLastUpdated() {
		return prefs.getLong(PREF_POPULAR_TRENDING_LAST_UPDATED, 0);
	}

	@Override
	public void setPopularTrendingUpdateFrequency(long updateFrequency) {
		prefs.edit().putLong(PREF_POPULAR_TRENDING_UPDATE_FREQ, updateFrequency).apply();		
	}

	@Override
	public long getPopularTrendingUpdateFrequency() {
		// Defaults to AlarmManager.INTERVAL_DAY, which is one day in milliseconds (86,400,000).
		return prefs.getLong(PREF_POPULAR_TRENDING_UPDATE_FREQ, AlarmManager.INTERVAL_DAY);
	}

	@Override
	public void setShowVODPopularity(boolean show) {
		prefs.edit().putBoolean(PREF_SHOW_POPULAR, show).apply();		
	}

	@Override
	public boolean getShowVODPopularity() {
		return prefs.getBoolean(PREF_SHOW_POPULAR, false);
	}

	@Override
	public void resetCCToDefault(){		
		// Writes the same defaults the getters fall back to, as nine separate apply calls. These
		// values and the getter defaults must stay identical, or a reset and a fresh install would
		// show different captions. The text edge is written as an ordinal to match
		// getCCTextEdgeType.
		setCCBackgroundOpacity(50);
		setCCBackgroundColorId(EnhancedCCDefaults.BACKGROUND_COLOR_ID);
		setCCTextFont("fonts/Roboto-Regular.ttf");
		setCCTextHighlightOpacity(0);
		setCCTextHighlightColorId(EnhancedCCDefaults.TEXT_HIGHLIGHT_COLOR_ID);
		setCCTextColorId(EnhancedCCDefaults.TEXT_COLOR_ID);
		setCCTextEdgeId(EnhancedCCDefaults.TEXT_EDGE.ordinal());
		setCCTextOpacity(100);
		setCCTextSizeMultiplier(1.33f);
	}

	@Override
	public boolean isSponsorshipTermsAccepted() {
		// Terms count as not accepted until explicitly set.
		return prefs.getBoolean(PREF_SPONSORSHIP_TERMS_AGREED, false);
	}

	@Override
	public void setSponsorshipTermsAccepted(boolean isAccepted) {
		prefs.edit().putBoolean(PREF_SPONSORSHIP_TERMS_AGREED, isAccepted).apply();		
	}

	@Override
	public void setSetSponsorshipDataStatusCode(int statusCode) {
		prefs.edit().putInt(PREF_SET_SPONSORSHIP_DATA_STATUS_CODE, statusCode).apply();		
	}

	@Override
	public void setSetSponsorshipDataXtfaccess(String xtfaccess) {
		prefs.edit().putString(PREF_SET_SPONSORSHIP_DATA_XTFACCES, xtfaccess).apply();		
	}

	@Override
	public void setSetSponsorshipDataXtfstatus(int xtfstatus) {
		prefs.edit().putInt(PREF_SET_SPONSORSHIP_DATA_XTFSTATUS, xtfstatus).apply();		
	}

	@Override
	public int getSetSponsorshipDataStatusCode() {
		// Returns 16 when no status code has been stored.
		return prefs.getInt(PREF_SET_SPONSORSHIP_DATA_STATUS_CODE, 16);
	}

	@Override
	public String getSetSponsorshipDataXtfaccess() {
		return prefs.getString(PREF_SET_SPONSORSHIP_DATA_XTFACCES, "yes");
	}

	@Override
	public int getSetSponsorshipDataXtfstatus() {
		// Returns 4 when nothing has been stored, unlike the check status, which falls back to 0.
		return prefs.getInt(PREF_SET_SPONSORSHIP_DATA_XTFSTATUS, 4);
	}

	@Override
	public void setIsSponsorshipDataDebug(boolean debugCheckStatus) {
		prefs.edit().putBoolean(PREF_SET_SPONSORSHIP_DATA_DEBUG_CHECK, debugCheckStatus).apply();
		
	}

	@Override
	public boolean isSponsorshipDataDebug() {
		return prefs.getBoolean(PREF_SET_SPONSORSHIP_DATA_DEBUG_CHECK, false);
	}

	@Override
	public void setCheckSponsorshipXtfaccess(String xtfAccess) {
		prefs.edit().putString(PREF_CHECK_SPONSORSHIP_DATA_XTFACCES, xtfAccess).apply();		
		
	}

	@Override
	public void setCheckSponsorshipXtfstatus(int xtfStatus) {
		prefs.edit().putInt(PREF_CHECK_SPONSORSHIP_DATA_XTFSTATUS, xtfStatus).apply();		
	}

	@Override
	public String getCheckSponsorshipXtfaccess() {
		// Like the set access getter, falls back to "yes" when nothing has been stored.
		return prefs.getString(PREF_CHECK_SPONSORSHIP_DATA_XTFACCES, "yes");
	}

	@Override
	public int getCheckSponsorshipXtfstatus() {
		return prefs.getInt(PREF_CHECK_SPONSORSHIP_DATA_XTFSTATUS, 0);
	}
	
	@Override
	public void setSponsoredDataUserNotificationTimeStamp(long timeStamp) {
		prefs.edit().putLong(PREF_CHECK_SPONSOR_DATA_NOTIFICATION_TIMESTAMP, timeStamp).apply();
	}

	@Override
	public long getSponsoredDataUserNotificationTimeStamp() {		
		// Returns 0 when no notification time has been saved.
		return prefs.getLong(PREF_CHECK_SPONSOR_DATA_NOTIFICATION_TIMESTAMP, 0);
	}
	
	@Override
	public void setIsSponsoredData(boolean isSponsoredData) {
		prefs.edit().putBoolean(PREF_SPONSORSED_DATA_STATUS, isSponsoredData).apply();		
	}

	@Override
	public boolean isSponsoredData() {
		return prefs.getBoolean(PREF_SPONSORSED_DATA_STATUS, false);
	}
	
	@Override
	public void setSponsoredDataProxyUrl(String proxyUrl) {
		prefs.edit().putString(PREF_SPONSORSED_DATA_PROXY_URL, proxyUrl).apply();
	}

	@Override
	public String getSponsoredDataProxyUrl() {
		// The proxy URL and port are both stored as strings and read back as an empty string when
		// unset, never as null.
		return prefs.getString(PREF_SPONSORSED_DATA_PROXY_URL, "");
	}

	@Override
	public void setSponsoredDataProxyPort(String proxyPort) {
		prefs.edit().putString(PREF_SPONSORSED_DATA_PROXY_PORT, proxyPort).apply();
	}

	@Override
	public String getSponsoredDataProxyPort() {
		return prefs.getString(PREF_SPONSORSED_DATA_PROXY_PORT, "");
	}

	@Override
	public void setIsSplashScreenPresentationNeeded(boolean isSplashScreenPresentationNeeded) {
		prefs.edit().putBoolean(PREF_SPONSORSED_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED, isSplashScreenPresentationNeeded).apply();
	
	}

	@Override
	public boolean isSplashScreenPresentationNeeded() {
		// Returns false when unset, as do the sponsored-data status and debug flags.
		return prefs.getBoolean(PREF_SPONSORSED_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED, false);
	}

	@Override
	public void setSponsoredDataSplashScreenDataLearnMoreUrl(String splashScreenDataLearnMoreUrl) {
		prefs.edit().putString(PREF_SPONSORSED_DATA_SPLASH_SCREEN_LEARN_MORE_URL, splashScreenDataLearnMoreUrl).apply();		
	}

	@Override
	public String getSponsoredDataSplashScreenDataLearnMoreUrl() {
		return prefs.getString(PREF_SPONSORSED_DATA_SPLASH_SCREEN_LEARN_MORE_URL, "");
	}

	@Override
	public void setSponsoredDataSplashScreenDataSplashText(String splashScreenDataSplashText) {
		prefs.edit().putString(PREF_SPONSORSED_DATA_SPLASH_SCREEN_SPLASH_TEXT, splashScreenDataSplashText).apply();
	}

	@Override
	public String getSponsoredDataSplashScreenDataSplashText() {
		return prefs.getString(PREF_SPONSORSED_DATA_SPLASH_SCREEN_SPLASH_TEXT, "");
	}

	@Override
	public void setRoamingCheck(boolean isEnabled) {
		prefs.edit().putBoolean(PREF_ROAMING_CHECK, isEnabled).apply();
	}

	@Override
	public boolean getRoamingCheck() {
		// Inverts the stored disable flag. With nothing stored, this returns true; after
		// setRoamingCheck(true) stores true under disable_roaming_check, it returns false.
		return !prefs.getBoolean(PREF_ROAMING_CHECK, false);
	}
}
