package com.att.android.uverse.tablet.vod;

import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the VOD listeners
 */

@Singleton
public class VODListenerManager {


    private QuickPlayManager quickPlayManager;

    private ErrorListener errorListener;

    //keep track of listeners to make removal easier
    private List<ErrorListener.GeneralErrorListener> generalErrorListeners;

    /**
     * Listener manager keeps only the most recently added general error listener registered
     * @param quickPlayManager the QuickPlayManager
     * @param errorListener for managing all the call back on errors (global)
     */
    @Inject
    public VODListenerManager(QuickPlayManager quickPlayManager
            ,ErrorListener errorListener) {
        this.quickPlayManager = quickPlayManager;
        this.errorListener = errorListener;

        generalErrorListeners = new ArrayList<ErrorListener.GeneralErrorListener>();
    }


    //----------------------general notification listeners----------------------//


    public void addGeneralErrorListener(ErrorListener.GeneralErrorListener errListener) {
        // Only the most recently added listener stays registered. Earlier ones are first taken off
        // the global ErrorListener.
        removeGeneralErrorListeners();
        generalErrorListeners.add(errListener);
        errorListener.addErrorListener(errListener);
    }

    public void removeGeneralErrorListener(ErrorListener.GeneralErrorListener errListener) {
        // Listeners not added through this manager are left registered with ErrorListener.
        if (generalErrorListeners.contains(errListener)) {
            errorListener.removeErrorListener(errListener);
            generalErrorListeners.remove(errListener);
        }

    }

    /**
     * Player listeners; currently there are none to remove
     */
    private void removePlayerListeners() {



    }

    /**
     * Remove all of the general error listeners
     */
    private void removeGeneralErrorListeners() {
        // Each listener is detached from the global ErrorListener before the local list is
        // cleared.
        for (ErrorListener.GeneralErrorListener gel : generalErrorListeners) {
            errorListener.removeErrorListener(gel);
        }
        generalErrorListeners.clear();
    }


}
