/*
 * Supplies the live TV zip code override from LiveAppSettingsManager, but only when the stored
 * value is exactly five characters long; otherwise callers get null. The check looks at length
 * only, so any five-character string passes.
 */
package com.att.android.uverse.tablet.prefs;

import android.content.Context;

import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class LiveTvZipCodeOverride {

    private static final String TAG = "LiveTvZipCodeOverride";
    @Inject
    private LiveAppSettingsManager liveAppSettingsManager;

    public LiveTvZipCodeOverride(LiveAppSettingsManager liveAppSettingsManager, Context context) {
        this.liveAppSettingsManager = liveAppSettingsManager;
        // Member injection runs after the assignment, so the injected LiveAppSettingsManager can
        // replace the one passed in.
        RoboGuice.getInjector(context).injectMembers(this);

    }

    /**
     * Get the zip code override preference, or null if no valid override is set.
     */
    public String getLiveTvZipCodeOverride() {
        if (isZipCodeOverrideAvailable()) {
            // Reads the setting a second time, after the validity check has already read it.
            return liveAppSettingsManager.getLiveTvZipCode();
        } else {
            return null;
        }
    }

    /**
     * Returns a Boolean that is never null; e.g. "1234" or a null manager gives false, and "90210"
     * gives true.
     */
    public Boolean isZipCodeOverrideAvailable() {
        if (liveAppSettingsManager != null) {
            String zipCode = liveAppSettingsManager.getLiveTvZipCode();
            if (zipCode != null) {
                if (zipCode.length() != 5) {
                    Log.d(TAG, "isZipCodeOverrideAvailable is returning "
                            + "invalid data.");
                    return false;
                } else {
                    Log.d(TAG, "zipcode returned is " + zipCode);
                    return true;
                }
            } else {
                Log.d(TAG, "zipCode is null. Returning false");
                return false;
            }

        } else {
            Log.d(TAG, "liveAppSettingsManager is null");
        }

        return false;
    }
}
