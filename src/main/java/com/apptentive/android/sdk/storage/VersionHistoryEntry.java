/*
 * Stores one version record (version code, version name and timestamp) as a JSON object, so the
 * entry itself is the JSON that is saved and read back; setters write keys through put and getters
 * read them with defaults.
 */
package com.apptentive.android.sdk.storage;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class VersionHistoryEntry extends JSONObject {
	private static final String KEY_VERSION_CODE = "versionCode";
	private static final String KEY_VERSION_NAME = "versionName";
	private static final String KEY_TIMESTAMP = "timestamp";


	/**
	 * Copies another JSON object by serializing it to text and parsing that text into this new
	 * object, so later edits to either one do not affect the other.
	 */
	VersionHistoryEntry(JSONObject jsonObject) throws JSONException {
		this(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject));
	}

	private VersionHistoryEntry(String json) throws JSONException {
		super(json);
	}

	VersionHistoryEntry(Integer versionCode, String versionName, Double timestamp) throws JSONException {
		setVersionCode(versionCode);
		setVersionName(versionName);
		setTimestamp(timestamp);
	}

	public int getVersionCode() {
		return optInt(KEY_VERSION_CODE);
	}
	public void setVersionCode(Integer versionCode) throws JSONException {
		put(KEY_VERSION_CODE, versionCode);
	}

	public String getVersionName() {
		return optString(KEY_VERSION_NAME, null);
	}
	public void setVersionName(String versionName) throws JSONException {
		put(KEY_VERSION_NAME, versionName);
	}

	/**
	 * Any stored number comes back as a Double, so an integer 5 read from saved JSON returns 5.0.
	 */
	public Double getTimestamp() {
		Object timestamp = opt(KEY_TIMESTAMP);
		return timestamp instanceof Number ? Double.valueOf(((Number) timestamp).doubleValue()) : (Double) timestamp;
	}
	public void setTimestamp(Double timestamp) throws JSONException {
		put(KEY_TIMESTAMP, timestamp);
	}
}
