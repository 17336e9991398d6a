/*
 * Turns authentication callbacks into app-wide broadcasts. An invalid token sends a not-logged-in
 * broadcast with an optional message, and an expiration message is broadcast at most once per
 * local calendar day. The day it was last shown is kept in SharedPreferences as a formatted date
 * string, compared before and written after each broadcast.
 */
package com.att.android.uverse.tablet.mra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.att.android.uverse.mra.AuthenticationErrorHandler;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TabletAuthenticationErrorHandler implements AuthenticationErrorHandler {
    private static final String TAG = TabletAuthenticationErrorHandler.class.getSimpleName();
    
    public static final String BROADCAST_EXPIRATION_MESSAGE = "com.att.android.uverse.mra.AuthenticationErrorHandler.BROADCAST_EXPIRATION_MESSAGE";
    public static final String BROADCAST_NOT_LOGGED_IN = "com.att.android.uverse.mra.AuthenticationErrorHandler.BROADCAST_NOT_LOGGED_IN";
    public static final String EXTRA_EXPIRATION_MESSAGE = "com.att.android.uverse.mra.AuthenticationErrorHandler.EXTRA_EXPIRATION_MESSAGE";
    public static final String EXTRA_BROADCAST_NOT_LOGGED_IN_MESSAGE = "com.att.android.uverse.mra.AuthenticationErrorHandler.EXTRA_BROADCAST_NOT_LOGGED_IN_MESSAGE";

    private Context context;
    private SharedPreferences prefs;

    /**
     * Preference key, prefixed with the class name, holding the date string of the last expiration
     * broadcast.
     */
    private static final String PREF_EXPIRATION_LAST_SHOW_DATE = TabletAuthenticationErrorHandler.class.getSimpleName() + ".expirationMessage";

    @Inject
    public TabletAuthenticationErrorHandler(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void onInvalidAuthToken(AuthenticationException exception) {
        Log.d(TAG, "onInvalidAuthToken broadcasting not logged in");

        Intent intent = new Intent(BROADCAST_NOT_LOGGED_IN);

        // The extra is always sent. It holds the status description only for UNSUPPORTED_CLIENT,
        // and stays empty for a null exception, a missing status exception or any other code.
        String message = "";

        if (exception != null) {
            MRAStatusCodeException statusCodeException = exception.getStatusCodeException();
            if (statusCodeException != null) {
                if (statusCodeException.getStatusCode() == StatusCode.UNSUPPORTED_CLIENT) {
                    message = statusCodeException.getDescription();
                }
            }
        }

        intent.putExtra(EXTRA_BROADCAST_NOT_LOGGED_IN_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    @Override
    public void onExpirationMessage(String expirationMessage) {
        // Null or empty messages are dropped without touching the stored date.
        if (TextUtils.isEmpty(expirationMessage)) {
            return;
        }

        if (!shouldShowMessage(System.currentTimeMillis())) {
            Log.d(TAG, "not showing expiration message because it was already shown today");

            return;
        }

        Intent intent = new Intent(BROADCAST_EXPIRATION_MESSAGE);
        intent.putExtra(EXTRA_EXPIRATION_MESSAGE, expirationMessage);
        context.sendBroadcast(intent);

        // The date is stored after sending, so a second call on the same day matches in
        // shouldShowMessage and returns early; apply updates the preference in memory at once and
        // writes to disk in the background.
        setLastMessageDate(getDateString(System.currentTimeMillis()));
    }

    /**
     * Shows unless the stored string equals the formatted date of time; any other stored value,
     * such as the previous day's date, allows the message.
     */
    private boolean shouldShowMessage(long time) {
        String dateFormat = getDateString(time);

        String displayDate = getLastMessageDate();

        if (dateFormat.compareTo(displayDate) == 0) {
            return false;
        } else {
            return true;
        }
    }

    private String getLastMessageDate() {
        return prefs.getString(PREF_EXPIRATION_LAST_SHOW_DATE, "");
    }

    private void setLastMessageDate(String date) {
        prefs.edit().putString(PREF_EXPIRATION_LAST_SHOW_DATE, date).apply();
    }

    private static String getDateString(long time) {
        // The pattern has no time of day, so two times on the same day in the default time zone
        // give the same string, and a new day starts at local midnight.
        DateFormat formatter = new SimpleDateFormat("M/dd/yy");
        return formatter.format(new Date(time));
    }
}
