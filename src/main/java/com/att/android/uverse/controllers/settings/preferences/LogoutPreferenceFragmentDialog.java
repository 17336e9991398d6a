/*
 * Confirms a logout from settings. When the user accepts, it records an authentication analytics
 * event and runs the logout use case on a background executor. Meanwhile, on the calling thread,
 * it clears sponsorship acceptance, updates the login flags and restarts the navigation activity
 * with a logout action. The collaborators are injected in onAttach, so every other callback
 * depends on attach having run first, and the executor obtained there is released in onDestroy.
 * Screen time is measured as an event started in onResume and ended in onPause.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCase;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class LogoutPreferenceFragmentDialog extends UversePreferenceDialogFragment {
    public static final String TAG = "LogoutPreferenceFragmentDialog";

    @Inject
    private INewRelicWrapper _newRelicManager;

    @Inject
    private TabletAuthenticationStateManager _tabletAuthenticationStateManager;

    @Inject
    private UseCaseProvider useCaseProvider;

    @Inject
    private SponsorshipSettingsProvider sponsorshipSettingsProvider;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    private SettingsUseCase settingsUseCase;
    private BackgroundExecutor backgroundExecutor;

    public static DialogFragment newInstance(Preference preference) {
        final LogoutPreferenceFragmentDialog fragment = new LogoutPreferenceFragmentDialog();
        final Bundle bundle = new Bundle(1);
        // The preference key is stored under "key", the argument name the support library's
        // preference dialog fragments read to find the preference they edit.
        bundle.putString("key", preference.getKey());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection fills the @Inject fields that the next two lines read, so it must come before
        // them.
        RoboGuice.injectMembers(context, this);

        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
        settingsUseCase = useCaseProvider.getUseCase(SettingsUseCase.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The timing event opened here is closed in onPause under the "(Settings) Log Out" name,
        // so each period the dialog is in the foreground is timed as one event.
        _newRelicManager.startEvent("UI_SUBSCREEN_TIME");
    }

    @Override
    public void onPause() {
        super.onPause();

        _newRelicManager.endSubScreenTimeEvent("(Settings) Log Out", getOrientation());
    }

    @Override
    public void onDestroy() {
        // Releases the executor obtained in onAttach under this fragment's tag before the base
        // class tears down.
        backgroundExecutor.quit();
        super.onDestroy();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Logout is only posted here, so the sponsorship reset, flag updates and login screen
            // below are applied without waiting for it to run.
            backgroundExecutor.post(new Runnable() {
                @Override
                public void run() {
                    _newRelicManager.startEvent("AUTHENTICATION");
                    _newRelicManager.addParamToEvent("AUTHENTICATION", "authAction", "Logout");
                    _newRelicManager.addParamToEvent("AUTHENTICATION", "authInitiator", "User");

                    settingsUseCase.logout();
                }
            });

            // reset values in sponsorship provider
            sponsorshipSettingsProvider.setSponsorshipTermsAccepted(false);

            _tabletAuthenticationStateManager.setLoginAttempted(false);
            _tabletAuthenticationStateManager.setLastLoginRejected(true);

            startLoginScreen();
        }
    }

    protected void startLoginScreen() {
        // With CLEAR_TOP and SINGLE_TOP, an existing NavigationDrawerActivity in the task has the
        // activities above it finished and receives this intent through onNewIntent instead of
        // being recreated; the action string is what that activity sees.
        final Intent intent = new Intent(ContextUtils.getAppContext(), NavigationDrawerActivity.class);
        intent.setAction("ACTION_LOGOUT");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
