/*
 * Keeps an "encoding profile unknown" flag in the inherited prefs and a device-model-to-profile
 * map in memory only. The flag is write-once: the first setEncodingProfileUnknown call stores it
 * and later calls change nothing. Reads fall back to false while no value has been stored.
 */
package com.att.android.uverse.tablet.quickplay;

import android.content.SharedPreferences;

import com.att.android.uverse.tablet.prefs.PrefEditor;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.HashMap;

/**
 * Manages Quickplay state information.
 */
public class QuickplayStateManager extends PrefEditor implements QuickplayState {

    private static final String TAG = "QuickplayStateManager";

    /**
     * Public and mutable; a put for a model already present replaces its profile, and entries last
     * only as long as this instance.
     */
    public HashMap<String, String> deviceModelToEncodingProfile = new HashMap<String, String>();

    private static final String PREF_ENCODING_PROFILE_UNKNOWN = "EncodingProfileUnknownError";
    private static final boolean PREF_ENCODING_PROFILE_UNKNOWN_DEFAULT = false;

    @Override
    public boolean isEncodingProfileUnknown() {
        return prefs.getBoolean(PREF_ENCODING_PROFILE_UNKNOWN,
                PREF_ENCODING_PROFILE_UNKNOWN_DEFAULT);
    }

    @Override
    public void setEncodingProfileUnknown(boolean encodingProfileUnknown) {
        // only the first value is stored
        if (!prefs.contains(PREF_ENCODING_PROFILE_UNKNOWN)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREF_ENCODING_PROFILE_UNKNOWN, encodingProfileUnknown);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * Default constructor.
     *
     * @param prefs SharedPreferences instance
     */
    @Inject
    public QuickplayStateManager(SharedPreferences prefs) {
        super(prefs);
        Log.i(TAG, "QuickplayStateManager");
    }

    /**
     * Set specified deviceType to encoding profile mapping.
     */
    public void setDeviceModelToEncodingProfile(String upsDeviceModel,
                                                String quickPlayExistingProfile) {
        deviceModelToEncodingProfile.put(upsDeviceModel, quickPlayExistingProfile);
    }
}
