/*
 * Keeps the open video service's session and configuration values, such as the session id, tokens,
 * server URLs, heartbeat settings and country code lists, as single properties in one
 * CustomDataStore opened under the id "OpenVideoServiceProperty". Each getter and setter pair
 * reads and writes one fixed key, and the getters supply defaults: false for flags, 0 for longs
 * and null for most strings. Lists are stored as JSON arrays and the last device session as a JSON
 * object. purge clears the whole store.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.database;

import com.ixletor.vstb.exposed.database.CustomDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenVideoPropertyDataStore {

    /**
     * Each key string is the stored property name, so changing a value leaves data saved under the
     * old name unreachable.
     */
    private static final String KEY_QUICKPLAY_ID = "KEY_QUICKPLAY_ID";
    private static final String KEY_FORCED_LOGIN_REQUIRED = "KEY_FORCED_LOGIN_REQUIRED";
    private static final String KEY_SUBSCRIBED = "KEY_SUBSCRIBED";
    private static final String KEY_SESSION_ID = "KEY_SESSION_ID";
    private static final String KEY_MAK = "KEY_MAK";
    private static final String KEY_LATEST_RIGHTS_OBJECT = "KEY_LATEST_RIGHTS_OBJECT";
    private static final String KEY_SERVER_TIME = "KEY_SERVER_TIME";
    private static final String KEY_ALLOWED_COUNTRY_CODES = "KEY_ALLOWED_COUNTRY_CODES";
    private static final String KEY_RESTRICTED_COUNTRY_CODES = "KEY_RESTRICTED_COUNTRY_CODES";
    private static final String KEY_PREVIOUS_STATE_BEFORE_DESTROY = "KEY_PREVIOUS_STATE_BEFORE_DESTROY";

    private static final String KEY_OV_SERVER_URL = "KEY_OV_SERVER_URL";
    private static final String KEY_EVENT_REPORTING_SERVER_URL = "KEY_EVENT_REPORTING_SERVER_URL";
    private static final String KEY_EVENT_REPORTING_AUTHTOKEN = "KEY_EVENT_REPORTING_AUTHTOKEN";
    private static final String KEY_PLAYER_HEARTBEAT_URL = "KEY_PLAYER_HEARTBEAT_URL";
    private static final String KEY_PLAYER_HEARTBEAT_INTERVAL = "KEY_PLAYER_HEARTBEAT_INTERVAL";
    private static final String KEY_IMAGE_RESIZER_SHARED_SECRET = "KEY_IMAGE_RESIZER_SHARED_SECRET";
    private static final String KEY_USES_IMAGE_RESIZER = "KEY_USES_IMAGE_RESIZER";
    private static final String KEY_RIGHTS_TOKEN = "KEY_RIGHTS_TOKEN";
    private static final String KEY_PREVIOUS_LOGGED_IN_USERS = "KEY_PREVIOUS_LOGGED_IN_USERS";

    private static final String KEY_LAST_DEVICE_SESSION = "KEY_LAST_DEVICE_SESSION";

    public static final String DATASTORE_ID_OPEN_VIDEO_SERVICE_PROPERTIES = "OpenVideoServiceProperty";
    /**
     * Every instance opens its own CustomDataStore under the same id, and all accessors go through
     * it.
     */
    private final CustomDataStore dataStore;

    public OpenVideoPropertyDataStore() {
        this.dataStore = new CustomDataStore(DATASTORE_ID_OPEN_VIDEO_SERVICE_PROPERTIES);
    }

    public boolean isQuickPlayIdAvailable() {
        String quickplayId = getQuickPlayId();
        // True only for a non-null, non-empty id, so "" and an unset key both give false.
        return quickplayId != null && quickplayId.length() > 0;
    }

    public String getQuickPlayId() {
        // Reads with getStringProperty instead of an opt call with a default, unlike the other
        // string getters.
        return dataStore.getStringProperty(KEY_QUICKPLAY_ID);
    }

    public void setQuickPlayId(String quickPlayId) {
        dataStore.setStringProperty(KEY_QUICKPLAY_ID, quickPlayId);
    }

    public boolean isForcedLoginRequired() {
        // Defaults to false when the key was never written.
        return dataStore.optBooleanProperty(KEY_FORCED_LOGIN_REQUIRED, Boolean.FALSE);
    }

    public void setForcedLoginRequired(boolean requiresForcedLogin) {
        dataStore.setBooleanProperty(KEY_FORCED_LOGIN_REQUIRED, requiresForcedLogin);
    }

    public void setSubscribed(Boolean isSubscribed) {
        dataStore.setBooleanProperty(KEY_SUBSCRIBED, isSubscribed);
    }

    public Boolean isSubscribed() {
        // Returns a boxed Boolean, but because of the FALSE default an unset key still yields a
        // value.
        return dataStore.optBooleanProperty(KEY_SUBSCRIBED, Boolean.FALSE);
    }

    public void setSessionId(String sessionId) {
        dataStore.setStringProperty(KEY_SESSION_ID, sessionId);
    }

    public String getSessionId() {
        // Null when no session id has been stored.
        return dataStore.optStringProperty(KEY_SESSION_ID, null);
    }
    
    public void setMAK(String makId) {
    	dataStore.setStringProperty(KEY_MAK, makId);
    }
    
    public String getMAK() {
    	return dataStore.optStringProperty(KEY_MAK, null);
    }

    public void setRightsToken(String rightsToken) {
        dataStore.setStringProperty(KEY_RIGHTS_TOKEN, rightsToken);
    }

    public String getRightsToken() {
        return dataStore.optStringProperty(KEY_RIGHTS_TOKEN, null);
    }

    public void setLastestRightsToken(String rightsToken) {
        // Kept under KEY_LATEST_RIGHTS_OBJECT, apart from KEY_RIGHTS_TOKEN, so writing one token
        // leaves the other unchanged.
        dataStore.setStringProperty(KEY_LATEST_RIGHTS_OBJECT, rightsToken);
    }

    public String getLastestRightsToken() {
        return dataStore.optStringProperty(KEY_LATEST_RIGHTS_OBJECT, null);
    }

    public void setLatchedTime(Long latchedTime) {
        // The latched time is stored under KEY_SERVER_TIME.
        dataStore.setLongProperty(KEY_SERVER_TIME, latchedTime);
    }

    public Long getLatchedTime() {
        // An unset key yields 0, not null.
        return dataStore.optLongProperty(KEY_SERVER_TIME, 0L);
    }

    /**
     * Copies the list into a JSON array in order, keeping duplicates, and replaces any array
     * stored before; a null list throws NullPointerException in the loop.
     */
    public void setAllowedCountryCodes(List<String> countryCodes) {

        final JSONArray jsonArray = new JSONArray();
        for (String countryCode : countryCodes) {
            jsonArray.put(countryCode);
        }

        dataStore.setJSONArray(KEY_ALLOWED_COUNTRY_CODES, jsonArray);
    }

    /**
     * Same conversion as for the allowed list, but under its own key, so the two lists are kept
     * apart.
     */
    public void setRestrictedCountryCodes(List<String> countryCodes) {

        final JSONArray jsonArray = new JSONArray();
        for (String countryCode : countryCodes) {
            jsonArray.put(countryCode);
        }

        dataStore.setJSONArray(KEY_RESTRICTED_COUNTRY_CODES, jsonArray);
    }

    public void setPreviousStateBeforeDestroy(String qpServiceName) {
        dataStore.setStringProperty(KEY_PREVIOUS_STATE_BEFORE_DESTROY, qpServiceName);
    }

    public String getPreviousStateBeforeDestroy() {
        return dataStore.optStringProperty(KEY_PREVIOUS_STATE_BEFORE_DESTROY, null);
    }

    public void setOpenVideoServerUrl(String openVideoServerUrl) {
        dataStore.setStringProperty(KEY_OV_SERVER_URL, openVideoServerUrl);
    }

    public String getOpenVideoServerUrl() {
        return dataStore.optStringProperty(KEY_OV_SERVER_URL, null);
    }

    public void setEventReporterServerUrl(String eventReportingServerUrl) {
        dataStore.setStringProperty(KEY_EVENT_REPORTING_SERVER_URL, eventReportingServerUrl);
    }

    public String getEventRepoterServerUrl() {
        // Reads the key written by setEventReporterServerUrl.
        return dataStore.optStringProperty(KEY_EVENT_REPORTING_SERVER_URL, null);
    }

    public void setEventReportingAuthToken(String eventReportingAuthToken) {
        dataStore.setStringProperty(KEY_EVENT_REPORTING_AUTHTOKEN, eventReportingAuthToken);
    }

    public String getEventReportingAuthToken() {
        return dataStore.optStringProperty(KEY_EVENT_REPORTING_AUTHTOKEN, null);
    }

    public void setImageResizerEnabled(Boolean usesResizer) {
        dataStore.setBooleanProperty(KEY_USES_IMAGE_RESIZER, usesResizer);
    }

    public Boolean isImageResizerUsed() {
        return dataStore.optBooleanProperty(KEY_USES_IMAGE_RESIZER, Boolean.FALSE);
    }

    public void setImageResizerAuthToken(String resizerAuthToken) {
        // The token is stored under KEY_IMAGE_RESIZER_SHARED_SECRET, the same key
        // getImageResizerAuthToken reads.
        dataStore.setStringProperty(KEY_IMAGE_RESIZER_SHARED_SECRET, resizerAuthToken);
    }

    public String getImageResizerAuthToken() {
        return dataStore.optStringProperty(KEY_IMAGE_RESIZER_SHARED_SECRET, null);
    }

    public void setPlayerHeartbeatUrl(String heartbeatUrl) {
        dataStore.setStringProperty(KEY_PLAYER_HEARTBEAT_URL, heartbeatUrl);
    }

    public String getPlayerHeartbeatUrl() {
        return dataStore.optStringProperty(KEY_PLAYER_HEARTBEAT_URL, null);
    }

    public void setPlayerHeartbeatInterval(Long heartbeatInterval) {
        dataStore.setLongProperty(KEY_PLAYER_HEARTBEAT_INTERVAL, heartbeatInterval);
    }

    public Long getPlayerHeartbeatInterval() {
        // An unset interval reads as 0.
        return dataStore.optLongProperty(KEY_PLAYER_HEARTBEAT_INTERVAL, 0L);
    }

    public List<String> getPreviousLoggedInUsers() {

        // A missing key gives an empty array, and so an empty list.
        JSONArray previousUsers = dataStore.optJSONArray(KEY_PREVIOUS_LOGGED_IN_USERS, new JSONArray());
        // A fresh list is returned, so changes to it reach storage only through
        // setPreviousLoggedInUsers.
        List<String> previousLoggedInUsers = new ArrayList<String>();
        for (int i = 0; i < previousUsers.length(); i++) {
            String user = previousUsers.optString(i);
            if (user != null) {
                previousLoggedInUsers.add(user);
            }
        }

        return previousLoggedInUsers;
    }

    public void setPreviousLoggedInUsers(List<String> previousLoggedInUsers) {

        // The whole stored array is replaced, not merged with earlier entries.
        JSONArray previousUsers = new JSONArray();
        for (String previousUserId : previousLoggedInUsers) {
            previousUsers.put(previousUserId);
        }

        dataStore.setJSONArray(KEY_PREVIOUS_LOGGED_IN_USERS, previousUsers);
    }

    public OpenVideoDeviceSession getLastDeviceSession() {
        JSONObject deviceSessionJSONConfiguration = dataStore.optJSONObject(KEY_LAST_DEVICE_SESSION, null);
        // Null when nothing was stored; otherwise each call builds a new OpenVideoDeviceSession
        // from the stored JSON.
        return deviceSessionJSONConfiguration != null ? new OpenVideoDeviceSession(deviceSessionJSONConfiguration) : null;
    }

    public void setLastDeviceSession(OpenVideoDeviceSession sessionDevice) {
        // Stores the session's JSON configuration; a null session throws NullPointerException on
        // the getter call.
        dataStore.setJSONObject(KEY_LAST_DEVICE_SESSION, sessionDevice.getDeviceSessionJSONConfiguration());
    }

    public void purge() {
        // Delegates to this property store's purge; OpenVideoDataStore opens a different store id
        // and is purged on its own.
        dataStore.purge();
    }
}
