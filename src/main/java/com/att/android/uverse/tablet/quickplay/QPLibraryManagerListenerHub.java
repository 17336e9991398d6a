/*
 * Fans out library manager lifecycle events to every registered listener, so several objects can
 * observe one manager: start, stop, start failure and new version available. Adding and removing
 * are synchronized on the hub and ignore null. Each dispatch method copies the list under that
 * lock, then calls the listeners in registration order without holding it.
 */
package com.att.android.uverse.tablet.quickplay;

import com.ixletor.att.ATTLibraryManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

import java.util.ArrayList;

/**
 * Hub class for manager listeners.
 * Forwards library manager events to every registered ATTLibraryManager.Listener.
 */
public class QPLibraryManagerListenerHub implements ATTLibraryManager.Listener {

    /**
     * Guarded by this hub's monitor; every read or write happens inside a synchronized block or
     * method.
     */
    private final ArrayList<ATTLibraryManager.Listener> mListeners = new ArrayList<ATTLibraryManager.Listener>();

    /**
     * A listener already present, compared by equals, is not added twice, so it receives each
     * event once.
     */
    public void addListener(ATTLibraryManager.Listener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(ATTLibraryManager.Listener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * Clears every registration; a dispatch already running keeps using its earlier copy.
     */
    public synchronized void removeAllListeners(){
        mListeners.clear();
    }

    /**
     * Dispatch loops iterate this copy, so the lock is not held while listener code runs.
     */
    private synchronized ArrayList<ATTLibraryManager.Listener> snapshot() {
        return new ArrayList<ATTLibraryManager.Listener>(mListeners);
    }

    // --------------------------------------------------------------------------------------------
    // QUICKPLAY LISTENER

    @Override
    public void onStarted() {

        // Dispatch iterates over a copy taken under the lock, so a listener may add or remove
        // a listener from inside a callback.
        for (ATTLibraryManager.Listener mListener : snapshot()) {
            mListener.onStarted();
        }
    }
    
    @Override
    public void onStopped() {

        for (ATTLibraryManager.Listener mListener : snapshot()) {
            mListener.onStopped();
        }
    }

    @Override
    public void onStartFailure(ErrorInfo errorInfo) {

        for (ATTLibraryManager.Listener mListener : snapshot()) {
            // The same ErrorInfo object is handed to every listener.
            mListener.onStartFailure(errorInfo);
        }
    }

    @Override
    public void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation) {

        for (ATTLibraryManager.Listener mListener : snapshot()) {
            mListener.onNewVersionAvailable(versionUpgradeInformation);
        }
    }


}
