/*
 * Hosts the preference screens in the activity's content area. The first SettingsFragment is added
 * only on a fresh start. A nested screen opens as a new SettingsFragment rooted at that screen's
 * key, and a preference naming a fragment class opens that class with the preference's extras.
 * Each replacement goes on the back stack under the preference's key.
 */
package com.att.android.uverse.controllers.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;

/**
 * The settings screen: the root of settings.xml in a {@link SettingsFragment}; a sub-screen, or a
 * fragment that a preference opens, replaces it and Back returns.
 */
public class SettingsActivity extends UverseActivityBasic
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it was showing, so adding
        // one again would stack a second.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen screen) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // This argument makes the new fragment start at the tapped screen instead of the root of
        // settings.xml.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, screen.getKey());
        fragment.setArguments(args);
        return onPreferenceStartFragment(fragment, screen);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat fragment, android.support.v7.preference.Preference preference) {
        Fragment target = fragment;
        // A fragment class named by the preference replaces the caller's fragment; without one,
        // the given fragment is shown, as for nested screens.
        if (preference.getFragment() != null) {
            target = Fragment.instantiate(this, preference.getFragment(), preference.getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, target).addToBackStack(preference.getKey()).commit();
        return true;
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.SETTING;
    }
}
