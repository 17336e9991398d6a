package com.ixletor.att;

import android.content.Context;
import android.support.annotation.StringDef;

import com.ixletor.vstb.exposed.LibraryConfigurationFileReader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Purpose of this configuration class is to establish common configuration/properties/values across other 
 * components. What this means is that the constants here should be used by exposed interface components
 * to establish communication across the components. An example of this usage is DeviceID: the device ID provider
 * installed by ATTLibraryManager obtains the actual value from this configuration class.
 */
public class ATTLibraryConfiguration {

	/**
	 * Every property key is this prefix plus a suffix, so PROPERTY_DEVICE_ID is
	 * "com.ixletor.att.config.DEVICE_ID".
	 */
	private static final String PROPERTY_PREFIX = "com.ixletor.att.config.";

	/**
	 * Lint checks that callers pass one of these constants. With CLASS retention nothing is
	 * checked at runtime, so any string is accepted.
	 */
	@StringDef({ PROPERTY_DEVICE_ID, PROPERTY_IS_IN_HOME_WIFI, PROPERTY_DEVICE_TYPE,
		PROPERTY_WINDOWS_MEDIA_DRM_CERTIFICATE, PROPERTY_WINDOWS_MEDIA_DRM_KEY, PROPERTY_PLAYREADY_DRM_CERTIFICATE,
		PROPERTY_PLAYREADY_DRM_KEY, PROPERTY_USERID })
	@Retention(RetentionPolicy.CLASS)
	public @interface PropertyKey {}

	@StringDef({ DEVICE_TYPE_GENERIC, DEVICE_TYPE_TABLET })
	public @interface DeviceType {}

	/**
	 * If this is provided, we will override the provider behavior in the VSTB
	 */
	public static final String PROPERTY_DEVICE_ID = PROPERTY_PREFIX + "DEVICE_ID";

	/**
	 * Whether the device is in home WiFi.
	 */
	public static final String PROPERTY_IS_IN_HOME_WIFI = PROPERTY_PREFIX + "IS_IN_HOME_WIFI";

	/**
	 * DeviceType could be "androidTablet" for a tablet, or "androidGeneric" for others
	 */
	public static final String PROPERTY_DEVICE_TYPE = PROPERTY_PREFIX + "DEVICE_TYPE";
	/**
	 * type of  device. Probably tablet or generic
	 */
	public static final String DEVICE_TYPE_TABLET = "androidTablet";
	public static final String DEVICE_TYPE_GENERIC = "androidGeneric";

	private final JSONObject mVstbConfigJSON;
	private final Map<String, Object> mPropertyMap;

	/**
	 * Only filePath is checked for null here. The property map starts empty and is never filled
	 * from the JSON, so properties exist only if setPropertyForKey is called.
	 */
	public ATTLibraryConfiguration(Context ctx, String filePath) throws RuntimeException {
		super();
		if (filePath == null) {
			throw new RuntimeException("invalid path");
		}
		mVstbConfigJSON = LibraryConfigurationFileReader.readJsonFile(ctx, filePath);
		mPropertyMap = new HashMap<>();
	}

	/**
	 * Get the configuration JSON file
	 */
	public JSONObject getRawJSON() {
		return mVstbConfigJSON;
	}

	/**
	 * Set the configuration property value
	 */
	public void setPropertyForKey(@PropertyKey String prop, Object value) {
		// Replaces any earlier value for the key. A null value is stored as a present entry.
		mPropertyMap.put(prop, value);
	}

	/**
	 * Retrieve the value of the property, or null if it was never set
	 */
	public Object getPropertyForKey(@PropertyKey String prop) {
		// A key set to null and a key never set both return null here.
		if (mPropertyMap.containsKey(prop)) {
			return mPropertyMap.get(prop);
		} else {
			return null;
		}
	}

	/**
	 * Retrieve the value of the property. If this class didn't have the property, use
	 * the defaultValue.
	 * @param prop The property like {@link #PROPERTY_DEVICE_ID}
	 * @param defaultValue The default value in case the property is NOT defined in this class
	 */
	public <Type> Type getPropertyForKey(@PropertyKey String prop, Type defaultValue) {
		// A key explicitly set to null returns null, not defaultValue. The cast is unchecked, so a
		// wrongly typed value fails with ClassCastException at the caller's assignment.
		if (mPropertyMap.containsKey(prop)) {
			return (Type) mPropertyMap.get(prop);
		} else {
			return defaultValue;
		}
	}

	/**
	 * Windows Media DRM Certificate.
	 */
	public static final String PROPERTY_WINDOWS_MEDIA_DRM_CERTIFICATE = PROPERTY_PREFIX + "WM_CERTIFICATE";

	/**
	 * Windows Media DRM Key.
	 */
	public static final String PROPERTY_WINDOWS_MEDIA_DRM_KEY = PROPERTY_PREFIX + "WM_DRMKEY";

	/**
	 * PlayReady DRM Certificate.
	 */
	public static final String PROPERTY_PLAYREADY_DRM_CERTIFICATE = PROPERTY_PREFIX + "PR_CERTIFICATE";

	/**
	 * PlayReady DRM Key.
	 */
	public static final String PROPERTY_PLAYREADY_DRM_KEY = PROPERTY_PREFIX + "PR_DRMKEY";

	/**
	 * This has to be provided. The id of the current user.
	 */
	public static final String PROPERTY_USERID = PROPERTY_PREFIX + "USERID";
}
