/*
 * Fans error events out to registered listeners, which are kept in two separate lists. Exceptions,
 * VOD exceptions, device soft lock and heartbeat stream stops go to GeneralErrorListeners.
 * Recording conflicts and recording service errors go to RecordingErrorListeners. Each broadcast
 * calls its listeners synchronously on the caller's thread, in the order they were added. The
 * singleton scope means every component shares one set of registrations.
 */
package com.att.android.uverse.tablet.database;

import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.mra.StreamHeartbeatResult;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;

@Singleton
public class LiveErrorListener implements ErrorListener {

    private static final String TAG = "LiveErrorListener";

    /**
     * ArrayList allows duplicates, so a listener added twice is notified twice, and one remove
     * call drops only its first occurrence.
     */
    private ArrayList<GeneralErrorListener> errorListeners;
    private ArrayList<RecordingErrorListener> recordingListeners;

    @Inject
    public LiveErrorListener() {
        Log.i(TAG, "LiveErrorListener");
        this.errorListeners = new ArrayList<>();
        this.recordingListeners = new ArrayList<>();
    }

    /**
     * With no listeners registered, this only logs. A listener must not add or remove listeners
     * during the loop, or the for-each iterator throws ConcurrentModificationException.
     */
    @Override
    public void broadcastException(final int senderId, final Exception exception) {
        Log.d(TAG, "broadcastException: " + exception);

        for (GeneralErrorListener listener : errorListeners) {
            listener.onBroadcastException(senderId, exception);
        }
    }

    @Override
    public void broadcastVODException(Exception exception) {
        Log.d(TAG, "broadcastVODException: " + exception);
        for (GeneralErrorListener listener : errorListeners) {
            listener.onBroadcastVODException(exception);
        }
    }

    @Override
    public void broadcastDeviceSoftLock() {
        for (GeneralErrorListener listener : errorListeners) {
            listener.onAuthorizeDeviceSoftLock();
        }
    }

    @Override
    public void broadcastVODHeartbeatStreamStop(final StreamHeartbeatResult streamHeartbeatResult) {
        for (GeneralErrorListener listener : errorListeners) {
            listener.onVODHeartbeatStreamStop(streamHeartbeatResult);
        }
    }

    @Override
    public void broadcastConflict(final int senderId, final DVRShow conflictShow) {
        Log.e(TAG, "A recording conflict was reported. " + conflictShow);
        // The RuntimeException is created only to log the current stack trace, which shows who
        // reported the conflict. It is never thrown.
        Log.e(TAG, "Conflict was reported at the following location.", new RuntimeException());
        for (RecordingErrorListener listener : recordingListeners) {
            listener.onRecordingConflict(senderId, conflictShow);
        }
    }

    /**
     * Unlike the other broadcasts, this one and the soft-lock and heartbeat broadcasts write
     * nothing to the log.
     */
    @Override
    public void broadcastRecordingServiceError(final int senderId, final Exception exception) {
        for (RecordingErrorListener listener : recordingListeners) {
            listener.onRecordingServiceError(senderId, exception);
        }
    }

    @Override
    public void addErrorListener(final GeneralErrorListener listener) {
        errorListeners.add(listener);
    }

    @Override
    public void removeErrorListener(final GeneralErrorListener listener) {
        errorListeners.remove(listener);
    }

    @Override
    public void addRecordingListener(final RecordingErrorListener listener) {
        recordingListeners.add(listener);
    }

    @Override
    public void removeRecordingListener(final RecordingErrorListener listener) {
        recordingListeners.remove(listener);
    }
}
