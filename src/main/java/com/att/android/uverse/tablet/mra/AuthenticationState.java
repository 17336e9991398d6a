package com.att.android.uverse.tablet.mra;

import com.att.android.uverse.mra.AuthenticationStateManager;

/**
 * Authentication State Manager
 */
public interface AuthenticationState extends AuthenticationStateManager {

    /**
     * Values returned by getAuthenticationState().
     */
    public enum State {
        AUTHENTICATING,
        AUTHENTICATED,
        FAILED,
        LOGGED_OUT
    }

    /**
     * Is Logged In
     * 
     * @return <code>true</code> if the user is logged in.
     */
    boolean isLoggedIn();
    
    /**
     * Get Authentication State
     * 
     * @return the current state of authentication
     */
    State getAuthenticationState();
}
