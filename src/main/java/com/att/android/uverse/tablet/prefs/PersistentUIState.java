package com.att.android.uverse.tablet.prefs;

import android.content.SharedPreferences;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

/**
 * Per-user UI state in preferences. Each key embeds the user id, so different ids never share a
 * value.
 */
public class PersistentUIState extends PrefEditor {
    public static final String TAG = "PersistentUIState";
    /**
     * With userId "42" the key is "SelectedTab.user.42". A null id formats as
     * "SelectedTab.user.null".
     */
    private static final String PREF_SELECTED_TAB_FORMAT = "SelectedTab.user.%1$s";
    private static final String PREF_HOME_PAGE_EXPOSURE_FORMAT = "HomePageExposure.user.%1$s";
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final long TWENTY_FOUR_HOURS_MILLIS = 1000 * 60 * 60 * 24; //milliseconds * seconds * minutes * hours
    private AppSettingsManager _appSettingsManager;

    @Inject
    public PersistentUIState(SharedPreferences prefs, AppSettingsManager appSettingsManager) {
        super(prefs);
        _appSettingsManager = appSettingsManager;
        Log.i(TAG, "PersistentUIState");
    }

    public int getSelectedItem(String userId) {
        // user specific key: SelectedTab.user.<userId>
        final String USER_TAG = PREF_SELECTED_TAB_FORMAT;
        final String TAG_KEY = String.format(USER_TAG, userId);
        final int DEFAULT_str = 0; // NOTE: 0 is our defined default SelectedTab
        int selectedTab = prefs.getInt(TAG_KEY, DEFAULT_str);

        Log.d(TAG, "Returning selected tab: " + selectedTab);

        return selectedTab;
    }

    public void setSelectedItem(String userId, int tabIndex) {
        Log.d(TAG, "Saving selected tab: " + tabIndex);


        final String USER_TAG = PREF_SELECTED_TAB_FORMAT;
        final String TAG_KEY = String.format(USER_TAG, userId);

        prefs.edit().putInt(TAG_KEY, tabIndex).apply();
    }

    /**
     * Returns true if more than the configured interval (24 hours by default) has passed
     * since HomePage was last viewed by the user
     *
     * @param userId The user to check for
     */
    public boolean isHomePageExposureNeeded(String userId) {
        final String defaultTime = "0"; //default to the last time recorded in Unix time

        final String TAG_KEY = String.format(PREF_HOME_PAGE_EXPOSURE_FORMAT, userId);
        // With no record stored the last exposure is 0, so the gap is the whole epoch time and the
        // first check returns true.
        final long LAST_EXPOSURE_TIME = prefs.getLong(TAG_KEY, Long.parseLong(defaultTime));
        final long CURRENT_TIME = System.currentTimeMillis();
        // Strictly greater: exactly one interval after the last visit is not yet enough. The 24
        // hour value is what is passed to the settings as the default.
        return (CURRENT_TIME - LAST_EXPOSURE_TIME)
                > _appSettingsManager.getDefaultToHomePageInterval(TWENTY_FOUR_HOURS_MILLIS);
    }

    /**
     * Records the current time as the user's last home page exposure.
     *
     * @param userId The user to record for
     */
    public void resetHomePageExposure(String userId) {
        final long CURRENT_TIME = System.currentTimeMillis();
        final String USER_TAG = PREF_HOME_PAGE_EXPOSURE_FORMAT;
        final String TAG_KEY = String.format(USER_TAG, userId);
        prefs.edit().putLong(TAG_KEY, CURRENT_TIME).apply();
    }
}
