package com.att.android.uverse.tablet.mra;

/**
 * Notifies listeners of authentication state changes
 *
 */
public interface AuthenticationChangeNotifier {
    
    /**
     * Change listener
     * Will be called when the authentication state changes.
     *
     */
    interface ChangeListener {
        /**
         * Carries no argument, so a listener must read the new state itself after being called.
         */
        void onAuthenticationStateChanged();
    }
    
    /**
     * Adds a listener that gets notified whenever there is an authentication state change.
     * @param listener
     */
    void addChangeListener(final ChangeListener listener);
    
    /**
     * Removes a previously added listener.
     * @param listener
     */
    void removeChangeListener(final ChangeListener listener);

}
