package com.att.android.uverse.tablet.activities.account;

import android.support.v4.app.Fragment;

import com.att.android.uverse.tablet.UverseSingleFragmentActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;

/**
 * The sign-in screen: hosts the login form. Reached before the app is initialized, so it does not
 * send the user back to the launch screen.
 */
public class LoginActivity extends UverseSingleFragmentActivity {

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.LOGIN;
    }

    @Override
    protected Fragment getFragment() {
        return new LoginFragment();
    }

    @Override
    protected boolean forceInitialization() {
        return false;
    }
}
