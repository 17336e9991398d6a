package com.ixletor.cpp.exposed.core;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds configuration information of the applications. This class also bridges JNI level variables with the
 * user-friendly java names.
 */
public class Configuration {
	public static enum Key {
		/**
		 * The root location of the Cache Media Data. This key can be set to change the location of the the downloaded
		 * streams
		 */
		CACHE_MEDIA_STORAGE_PATH
	}
	private static final String DEFAULT_LOCAL_FOLDER_ROOT = "QP/CPPCore/";

	private final Context mContext;
	/**
	 * Overrides may be set from any thread. Defaults are filled once in the constructor and only
	 * read after that.
	 */
	private final Map<Key, Object> mProperties;
	private final Map<Key, Object> mDefaultProperties;

	protected Configuration(Context context) {
		mContext = context;
		mProperties = Collections.synchronizedMap(new HashMap<Key, Object>());
		mDefaultProperties = new HashMap<Key, Object>();
		initializeDefaultProperties();
	}

	/**
	 * Sets a configuration value
	 * 
	 * @param key Key to the value that should be set
	 * @param value The value to set
	 */
	public void setConfiguration(Key key, Object value) {
		// A null value removes the override, so reads fall back to the default.
		if (value == null) {
			mProperties.remove(key);
		} else {
			mProperties.put(key, value);
		}
	}

	/**
	 * Gets a configuration value
	 * 
	 * @param key Key to the value that should be retrieved
	 * @return The value or null if it is not set
	 */
	public Object getConfiguration(Key key) {
		Object value = mProperties.get(key);
		value = (value == null) ? mDefaultProperties.get(key) : value;

		return value;
	}

	/**
	 * Shortcut to new String value configuration field
	 * 
	 * @param key Key to the value that should be set
	 * @param value The value
	 */
	public void setConfiguration(Key key, String value) {
		// The cast selects the Object overload; without it this method would call itself.
		setConfiguration(key, (Object) value);
	}

	/**
	 * Shortcut to a String value configuration field
	 * 
	 * @param key Key to the value that should be retrieved
	 * @return The value or null if it is not set or if the value is not a string
	 */
	public String getStringConfiguration(Key key) {
		Object configuration = getConfiguration(key);
		// A non-String override yields null; the default is not consulted in that case.
		if (configuration != null && configuration instanceof String) {
			return (String) configuration;
		} else {
			return null;
		}
	}

	/**
	 * Called from the constructor. Example: a files dir of "/x/files" gives
	 * "/x/files/QP/CPPCore/", with a trailing slash.
	 */
	protected void initializeDefaultProperties() {
		StringBuilder locationBuilder = new StringBuilder();

		locationBuilder.append(mContext.getFilesDir().getPath()).append("/").append(DEFAULT_LOCAL_FOLDER_ROOT);
		String location = locationBuilder.toString();

		mDefaultProperties.put(Key.CACHE_MEDIA_STORAGE_PATH, location);
	}

}
