package com.att.android.uverse.tablet.prefs;

import android.content.SharedPreferences;

import com.att.android.uverse.User;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.SimpleTimeZone;

/**
 * Login state for the app. Most values persist in preferences under the keys below, so renaming a
 * key drops what is stored. The authenticating flag and the member ID cache live only in memory.
 */
@Singleton
public class TabletAuthenticationStateManager extends PrefEditor implements AuthenticationState {
    private static final String TAG = "TabletAuthenticationStateManager";
    private static final String PREF_HAS_LOGGED_IN_BEFORE = "HasLoggedInBefore";
    private static final String PREF_HAS_SEEN_FIRST_TIME_SPLASH_SCREEN = "HasSeenFirstTimeSplashScreen";
    private static final String PREF_MEMBER_ID = "MemberID";
    private static final String PREF_MEMBER_ID_DEFAULT = null;
    private static final String PREF_MEMBER_PASSWORD_HASH = "MemberPasswordHash";
    private static final String PREF_MEMBER_PASSWORD_HASH_DEFAULT = null;
    private static final String PREF_AUTH_TOKEN = "AuthToken";
    private static final String PREF_AUTH_TOKEN_DEFAULT = null;
    private static final String PREF_TG_AUTH_TOKEN = "TGuardAuthToken";
    private static final String PREF_TG_AUTH_TOKEN_DEFAULT = null;
    private static final String PREF_GCM_REGISTRATION_ID = "GCMRegistrationId";
    private static final String PREF_APP_ID = "appID";
    private static final String PREF_APP_ID_DEFAULT = null;
    private static final String PREF_LOGIN_WARNING_MESSAGE = "LoginWarningMessage";
    private static final String PREF_LOGIN_ATTEMPTED = "LoginWasAttempted";
    private static final boolean PREF_LOGIN_ATTEMPTED_DEFAULT = false;
    private static final String PREF_USER = "User";
    private static final String PREF_TIME_ZONE = "TimeZone";
    private static final String PREF_LAST_LOGIN_REJECTED = "LastLoginRejected";
    private static final String PREF_LAST_LOGIN_EXCEPTION = "LastLoginException";


    /**
     * An empty string means not yet loaded, so an empty member ID is read again from preferences
     * on every call.
     */
    private String memberIdCache = "";
    /**
     * Not persisted, so it is false again after the process restarts.
     */
    private boolean mIsAuthenticating;

    @Inject
    public TabletAuthenticationStateManager(SharedPreferences prefs) {
        super(prefs);
        Log.i(TAG, "TabletAuthenticationStateManager");
    }

    @Override
    public State getAuthenticationState() {
        final boolean isAuth = isAuthenticating();
        final boolean rejected = getLastLoginRejected();
        final boolean attempted = wasLoginAttempted();
        final User u = getUser();
        Log.i(TAG, "getAuthenticationState: "
                + "isAuthenticating:" + isAuth
                + " lastLoginRejected:" + rejected + " user==null?" + (u == null) + "");
        // Order matters: the authenticating flag wins over everything. A rejection with no attempt
        // means LOGGED_OUT, and any other rejection or a missing user means FAILED. On a fresh
        // install rejected defaults to true and attempted to false, so the state is LOGGED_OUT.
        if (isAuth) {
            return State.AUTHENTICATING;
        }
        if (rejected && (!attempted)) {
            return State.LOGGED_OUT;
        }
        if (rejected || u == null) {
            return State.FAILED;
        }
        return State.AUTHENTICATED;
    }

    @Override
    public boolean isAuthenticating() {
        return mIsAuthenticating;
    }

    @Override
    public void setAuthenticating(boolean authenticating) {
        mIsAuthenticating = authenticating;
    }

    @Override
    public String getMemberID() {
        if (!memberIdCache.isEmpty())
            return memberIdCache;

        String id = prefs.getString(PREF_MEMBER_ID, PREF_MEMBER_ID_DEFAULT);
        if (id == null)
            return null;

        // A stored value under 200 characters is taken as plain text and saved back encrypted,
        // while a longer one is decrypted. The cache keeps the plain form either way.
        if (id.length() < 200) {
            // encrypt and save
            setMemberID(id);
        } else {
            id = Encryption.decrypt(id);
        }

        memberIdCache = id;
        return id;
    }

    @Override
    public void setMemberID(String mMemberID) {
        SharedPreferences.Editor ed = prefs.edit();
        String enc = Encryption.encrypt(mMemberID);
        ed.putString(PREF_MEMBER_ID, enc);
        // The cache is updated before apply() runs, so getMemberID returns the new value without
        // reading preferences.
        memberIdCache = mMemberID;
        ed.apply();
    }

    @Override
    public String getMemberPasswordHash() {
        return prefs.getString(PREF_MEMBER_PASSWORD_HASH, PREF_MEMBER_PASSWORD_HASH_DEFAULT);
    }

    @Override
    public void setMemberPasswordHash(String mMemberPasswordHash) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(PREF_MEMBER_PASSWORD_HASH, mMemberPasswordHash);
        ed.apply();
    }

    @Override
    public String getAuthToken() {
        return prefs.getString(PREF_AUTH_TOKEN, PREF_AUTH_TOKEN_DEFAULT);
    }

    @Override
    public void setAuthToken(String authToken) {

        Log.d(TAG, "Setting auth token in shared prefs to null?: " + (authToken == null));
        // putString with null removes the key, so getAuthToken then returns null as well.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(PREF_AUTH_TOKEN, authToken);
        ed.apply();

        //If we got an authtoken, then we are/were logged in at some point
        if (authToken != null) {
            // A null token leaves this flag as it was. It is never cleared here.
            setHasLoggedInBefore(true);
        }
    }

    /**
     * Checks to see if a login was ever attempted
     *
     * @return True if the last login was attempted, and false otherwise
     */
    private boolean wasLoginAttempted() {
        return prefs.getBoolean(PREF_LOGIN_ATTEMPTED, PREF_LOGIN_ATTEMPTED_DEFAULT);
    }

    @Override
    public void setLoginAttempted(boolean loginAttempted) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_LOGIN_ATTEMPTED, loginAttempted);
        ed.apply();
    }

    /**
     * Sets the logged in user for use through out the app
     *
     * @param user The logged in user
     */
    @Override
    public void setUser(User user) {
        encodeBase64ObjectToPrefs(PREF_USER, user);
    }

    /**
     * Gets the currently logged in user for use through out the app
     *
     * @return The logged in user
     */
    @Override
    public User getUser() {
        // Null when nothing is stored or the stored data fails to decode.
        return (User) decodeBase64ObjectFromPrefs(PREF_USER);
    }

    /**
     * Returns true if the last login was rejected. The value is kept in preferences,
     * so it survives application restarts, and defaults to true.
     *
     * @return False for a successful login, true if the last login was rejected
     */
    @Override
    public boolean getLastLoginRejected() {
        return prefs.getBoolean(PREF_LAST_LOGIN_REJECTED, true);
    }

    /**
     * Stores the last login rejected state in preferences
     *
     * @param rejected the login rejected state
     */
    @Override
    public void setLastLoginRejected(boolean rejected) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_LAST_LOGIN_REJECTED, rejected);
        ed.apply();
    }

    /**
     * Returns the last authentication exception stored in preferences,
     * or a default exception if none is stored
     *
     * @return The last login exception
     */
    @Override
    public AuthenticationException getLastLoginException() {
        // A new default exception is created on every call, also when the stored data fails to
        // decode, so the result is never null.
        return (AuthenticationException) decodeBase64ObjectFromPrefs(
                PREF_LAST_LOGIN_EXCEPTION, new AuthenticationException("Default Authentication Exception."));
    }

    /**
     * Sets the last login exception
     *
     * @param exception the login exception
     */
    @Override
    public void setLastLoginException(AuthenticationException exception) {
        encodeBase64ObjectToPrefs(PREF_LAST_LOGIN_EXCEPTION, exception);
    }

    public String getLoginWarningMessage() {
        return prefs.getString(PREF_LOGIN_WARNING_MESSAGE, null);
    }

    @Override
    public void setLoginWarningMessage(String warningMessage) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(PREF_LOGIN_WARNING_MESSAGE, warningMessage);
        ed.apply();
    }

    /**
     * Set a flag indicating that the user has logged in before
     */
    public void setHasLoggedInBefore(boolean hasLoggedInBefore) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_HAS_LOGGED_IN_BEFORE, hasLoggedInBefore);
        editor.apply();
    }

    public boolean getHasLoggedInBefore() {
        return prefs.getBoolean(PREF_HAS_LOGGED_IN_BEFORE, false);
    }

    public void setHasSeenFirstTimeSplashScreen(boolean hasSeenFirstTimeSplashScreen) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_HAS_SEEN_FIRST_TIME_SPLASH_SCREEN, hasSeenFirstTimeSplashScreen);
        editor.apply();
    }

    public boolean getHasSeenFirstTimeSplashScreen() {
        return prefs.getBoolean(PREF_HAS_SEEN_FIRST_TIME_SPLASH_SCREEN, false);
    }

    /**
     * Returns the Time Zone stored in the application preferences, or null if none is stored.
     *
     * @return the Time Zone
     */
    @Override
    public SimpleTimeZone getTimeZone() {
        // Null when none is stored or decoding fails.
        return (SimpleTimeZone) decodeBase64ObjectFromPrefs(PREF_TIME_ZONE);

    }

    @Override
    public void setTimeZone(SimpleTimeZone timeZone) {
        Log.i(TAG, "Setting Preferences time zone to " + timeZone);
        encodeBase64ObjectToPrefs(PREF_TIME_ZONE, timeZone);

        //Set time zone in utility now
        FormatDateUtils.setTimeZone(timeZone);
    }

    /**
     * force reverse the authtoken to cause the authtoken to expire
     */
    @Override
    public void forceExpireAuthToken() {
        // The reversed string is stored through setAuthToken. Since it is non-null,
        // HasLoggedInBefore is set too. A palindrome token stays unchanged, and reversing twice
        // restores the original.
        if (getAuthToken() != null) {
            String strURL = new StringBuilder(getAuthToken()).reverse().toString();
            setAuthToken(strURL);
        }
    }

    /**
     * Stores the device's Google Cloud Messaging registration ID in preferences.
     *
     * @param registrationId The device's GCM registration ID for push
     */
    public void setGCMRegistrationId(final String registrationId) {
        prefs.edit().putString(PREF_GCM_REGISTRATION_ID, registrationId).apply();
    }

    /**
     * Returns the stored TGuard auth token
     */
    @Override
    public String getTGAuthToken() {
        return prefs.getString(PREF_TG_AUTH_TOKEN, PREF_TG_AUTH_TOKEN_DEFAULT);
    }

    @Override
    public void setTGAuthToken(String authToken) {
        prefs.edit().putString(PREF_TG_AUTH_TOKEN, authToken).apply();
    }

    @Override
    public void setAppID(String appID) {
        prefs.edit().putString(PREF_APP_ID, appID).apply();
    }

    @Override
    public String getAppID() {
        return prefs.getString(PREF_APP_ID, PREF_APP_ID_DEFAULT);
    }


    /**
     * Gets the Google Cloud Messaging registration ID for the device from preferences.
     */
    public String getGCMRegistrationId() {
        return prefs.getString(PREF_GCM_REGISTRATION_ID, null);
    }

    /**
     * Gets if the current user is logged user and the app should not show logged out screen
     *
     * @return true if user is currently logged in
     */
    @Override
    public boolean isLoggedIn() {
        // AUTHENTICATING, LOGGED_OUT and FAILED all count as not logged in.
        return getAuthenticationState() == State.AUTHENTICATED;
    }

}
