package com.att.android.uverse.tablet.quickplay;

import android.content.Context;
import android.os.Handler;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthenticationStateManager;

/**
 * Controls the lifecycle of the QuickPlay library; initialize must be called before the other
 * lifecycle methods.
 */
public interface QuickPlayManager {

    String DEFAULT_LOCALE = "en-us";
    
    void initialize(Context context, AuthenticationStateManager authenticationStateManager, Handler uiThread, AppSettingsManager appSettings);
    /*****
     * Utility function to encapsulate the QP LibraryManager start.
     */

    void startQPLibrary();

    /*****
     * Utility function to encapsulate the QP LibraryManager reset.
     */
    void resetQPLibrary();

    /**
     * Method to stop the QuickPlay Library
     */
    void stopQPLibrary();

    /**
     * Stops the library and starts it again once it reports that it has stopped.
     */
    void restartQPLibrary();

    /**
     * Returns the current VSTB Version
     * @return the VSTB version
     */
    String getQPLibraryVersion();

    void setInHomeWifi(boolean inHomeWifi);
}
