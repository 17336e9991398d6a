package com.att.android.uverse.mra;

/**
 * Provide a handler for various authentication related errors.
 * 
 *
 */
public interface AuthenticationErrorHandler {

    /**
     * Handle authentication errors in a consistent way in the activities.
     * 
     * @param e the exception to handle
     */
    public void onInvalidAuthToken(AuthenticationException e);
    
    /**
     * Provide a message to the user about the authToken used being expired soon. 
     * 
     * @param str message to show to the user.
     */
    public void onExpirationMessage(String str);
}
