/*
 * Implements LibraryManagerListener by fanning each callback out to every registered listener.
 * Each method wraps a loop over getListeners in a Runnable and hands it to post, which is
 * inherited from ListenerModel. That base class's callback handler is the Postable given to the
 * constructor. Arguments are captured as final locals, so every listener receives the same objects
 * that were passed in.
 */
package com.ixletor.vstb.exposed.model.library;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

/**
 * Hands each call on to every listener, on its Postable.
 */
public class LibraryManagerListenerModel extends ListenerModel<LibraryManagerListener> implements LibraryManagerListener {

    /**
     * The handler is set in the constructor, so it is in place before the first callback is
     * posted.
     */
    public LibraryManagerListenerModel(Postable callbackHandler) {
        setCallbackHandler(callbackHandler);
    }

    @Override
    public void onStartupSuccess() {
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners is read when the Runnable runs, not when the callback was made. A
                // listener added or removed in between is therefore included or skipped.
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onStartupSuccess();
                }
            }
        });
    }

    @Override
    public void onStartupFailure(final ErrorInfo errorInfo) {
        // errorInfo is final so the anonymous Runnable can capture it, and every listener gets the
        // same instance.
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onStartupFailure(errorInfo);
                }
            }
        });
    }

    @Override
    public void onLibraryMigrationStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onLibraryMigrationStarted();
                }
            }
        });
    }

    @Override
    public void onLibraryMigrationComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onLibraryMigrationComplete();
                }
            }
        });
    }

    @Override
    public void onAssociationSuccess(final Association association) {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onAssociationSuccess(association);
                }
            }
        });
    }

    @Override
    public void onAssociationFailure(final Association association, final ErrorInfo errorInfo) {
        // The association and its error are captured together, so listeners receive them as the
        // pair from this one call.
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onAssociationFailure(association, errorInfo);
                }
            }
        });
    }

    @Override
    public void onStopComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onStopComplete();
                }
            }
        });
    }

    @Override
    public void onNewVersionAvailable(final VersionUpgradeInformation versionUpgradeInformation) {
        // Each call posts one Runnable, which delivers the same upgrade information to every
        // listener in the order getListeners returns them.
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onNewVersionAvailable(versionUpgradeInformation);
                }
            }
        });
    }
}
