/*
 * Logs in on the intent service's worker thread. It accepts only ACTION_LOGIN intents that carry
 * both a member id and a password, and passes them to the web service. An AuthenticationException
 * is stored in the shared AuthenticationState for other code to read; a success changes nothing in
 * that state here.
 */
package com.att.android.uverse.tablet.services;

import android.content.Intent;

import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import roboguice.service.RoboIntentService;

public class AuthenticationService extends RoboIntentService {

    private static final String TAG = "AuthenticationService";

    @Inject
    MRAWebService webService;
    @Inject
    AuthenticationState authState;

    /**
     * The action and extra keys are built from the package name, which keeps them distinct from
     * other apps' keys.
     */
    public static final String ACTION_LOGIN = AuthenticationService.class.getPackage().getName() + ".ACTION_LOGIN";
    public static final String EXTRA_MEMBER_ID = AuthenticationService.class.getPackage().getName() + ".EXTRA_MEMBER_ID";
    public static final String EXTRA_PASSWORD = AuthenticationService.class.getPackage().getName() + ".EXTRA_PASSWORD";

    public AuthenticationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any other action is logged and ignored, so the credentials are never read.
        if (!ACTION_LOGIN.equals(intent.getAction())) {
            Log.i(TAG, "Not handling intent, bad action, action:" + intent.getAction());
            return;
        }

        String memberId = intent.getStringExtra(EXTRA_MEMBER_ID);
        String password = intent.getStringExtra(EXTRA_PASSWORD);
        // Both extras are required. The log records the member id but shows only whether the
        // password was null.
        if (memberId == null || password == null) {
            Log.i(TAG, "Not handling intent, bad input, memberId: " + memberId + ", password==null?" + (password == null));
            return;
        }
        try {
            // Only AuthenticationException is caught here; any other exception from authenticate
            // escapes onHandleIntent.
            webService.authenticate(memberId, password);
        } catch (AuthenticationException authenticationException) {
            Log.i(TAG, "authentication exception", authenticationException);
            authState.setLastLoginException(authenticationException);
        }
    }
}
