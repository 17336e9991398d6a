package com.att.android.uverse.tablet.livetv.manager;

import android.content.Context;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.SendStreamHeartbeatRequest;
import com.att.android.uverse.mra.StreamHeartbeatResult;
import com.att.android.uverse.tablet.livetv.util.LooperThread;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages reporting live sreams to the MRA, and obtaining streamIDs based on the heartbeat responses
 *
 */
final class LiveStreamHeartbeat {
    private static final String TAG = "LiveStreamHeartbeat";

    private final Context context;

    /**
     * Stream ID change callbacks run here so listeners never run on the heartbeat thread or under
     * mGlobalLock; started in the constructor, quit in close().
     */
    private final LooperThread mListenerThread = new LooperThread("LiveStreamHeartbeat-Listener");
    /**
     * Null means no heartbeat is running; stopHeartbeat quits this thread, so each start after a
     * stop creates a new one.
     */
    private LooperThread mHearbeatThread;

    private String mStreamID;
    private int mHeartbeatIntervalSec;
    private int mExtLiveChannelID;

    private MRAWebService mRAWebService;

    /**
     * Kept as one instance so removeCallbacks can cancel the pending periodic heartbeat.
     */
    private final Runnable mHearbeatCallback = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatMessage(false);
        }
    };

    private final Runnable mStopHearbeatCallback = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatMessage(true);
        }
    };

    /**
     * Guards all heartbeat state; sendHeartbeatMessage also runs under it, so a heartbeat never
     * interleaves with start, stop or close.
     */
    private final Object mGlobalLock = new Object();

    private final List<StreamIDChangeListener> mStreamIDListeners = new ArrayList<StreamIDChangeListener>();
    private final Object mStreamIDListenerLock = new Object();

    public LiveStreamHeartbeat(Context context, MRAWebService mrawebService) {
        this.context = context;
        mRAWebService = mrawebService;
        mListenerThread.start();
    }

    /**
     * Once true, start and stop throw IllegalStateException and queued heartbeats return without
     * sending; close itself may be called again.
     */
    private boolean mIsClosed = false;

    public void addStreamIDChangeListener(StreamIDChangeListener listener) {
        synchronized (mStreamIDListenerLock) {
            mStreamIDListeners.add(listener);
        }
    }

    public void removeStreamIDChangeListener(StreamIDChangeListener listener) {
        synchronized (mStreamIDListenerLock) {
            mStreamIDListeners.remove(listener);
        }
    }

    /**
     * Listeners are copied under the lock and called outside it, so a listener can add or remove
     * listeners from inside its callback.
     */
    private void notifyOfStreamIDChange(final int extLiveChannelID, final String streamID) {
        mListenerThread.post(new Runnable() {
            @Override
            public void run() {
                List<StreamIDChangeListener> listenerListCopy;
                synchronized (mStreamIDListenerLock) {
                    listenerListCopy = new ArrayList<StreamIDChangeListener>(mStreamIDListeners);
                }
                for (StreamIDChangeListener listener : listenerListCopy) {
                    listener.streamIDChanged(extLiveChannelID, streamID);
                }
            }
        });
    }

    /**
     * Start sending Heartbeats.
     *
     * @param streamID the initial stream ID to send with the first heartbeat
     * @param heartbeatIntervalSec the number of seconds to wait between resending the heartbeat
     * @param extLiveChannelID the current external channel ID which is being watched
     */
    public void startHeartbeat(String streamID, int heartbeatIntervalSec, int extLiveChannelID) {
        boolean streamIDChanged;
        synchronized (mGlobalLock) {
            streamIDChanged = !mIsClosed && mHearbeatThread != null && !mStreamID.equals(streamID);
        }
        if (streamIDChanged) {
            Log.i(TAG, "Heartbeat stream ID changed, stopping heartbeat first");
            // Stopped outside mGlobalLock so the heartbeat thread can send STOPPED for the old ID.
            stopHeartbeat();
        }
        synchronized (mGlobalLock) {
            if (mIsClosed) {
                throw new IllegalStateException("LiveStreamHeartbeat already closed");
            }

            Log.d(TAG, "sendHeartbeat() ");
            // A fresh start waits one full interval before the first heartbeat, e.g. 30 sec gives
            // 30000 ms; a restart with changed parameters sends at once.
            int initialHeartbeatDelay = streamIDChanged ? 0 : heartbeatIntervalSec * 1000;

            if (mHearbeatThread != null) {
                Log.i(TAG, "Heartbeat already started");
                // Identical parameters leave the pending heartbeat and its schedule untouched.
                if (mStreamID.equals(streamID) && mHeartbeatIntervalSec == heartbeatIntervalSec
                        && mExtLiveChannelID == extLiveChannelID) {
                    Log.i(TAG, "Heartbeat parameters haven't changed, so leaving heartbeat as-is");
                    return;
                } else if (!mStreamID.equals(streamID)) {
                    Log.i(TAG, "Heartbeat stream ID changed, stopping heartbeat first");
                    // A new stream ID first sends STOPPED for the old ID and drops the thread; a
                    // new thread is created below.
                    stopHeartbeat();
                } else // removing previous callbacks
                {
                    // Only the interval or channel changed: keep the thread, cancel the pending
                    // heartbeat and resend at once with the new values.
                    mHearbeatThread.removeCallbacks(mHearbeatCallback);
                }

                initialHeartbeatDelay = 0;
            }

            if (mHearbeatThread == null) {
                mHearbeatThread = new LooperThread("LiveStreamHeartbeat-Heartbeat");
                mHearbeatThread.start();
            }

            //store new stream ID for next heartbeat
            mStreamID = streamID;
            mHeartbeatIntervalSec = heartbeatIntervalSec;
            mExtLiveChannelID = extLiveChannelID;

            Log.d(TAG, "Heartbeat initial delay = " + initialHeartbeatDelay + " ms, periodic delay = " + heartbeatIntervalSec + " secs");
            mHearbeatThread.postDelayed(mHearbeatCallback, initialHeartbeatDelay);
        }
    }

    /**
     * Stops sending Heartbeats.
     * <p>
     * DEFAULT MAX WAIT TIME FOR THE LIVE STREAM HEARTBEAT TO STOP IS 5000 MILLISECONDS (5 SECONDS)
     * </p>
     */
    public void stopHeartbeat() {
        stopHeartbeat(5000);
    }

    /**
     * Stops sending Heartbeats and waits for the specified maximum wait time before returning.
     *
     * @param maxWaitTimeMS the maximum number of milliseconds to wait for before returning from this method
     */
    public void stopHeartbeat(int maxWaitTimeMS) {
        LooperThread thread;
        synchronized (mGlobalLock) {
            if (mIsClosed) {
                throw new IllegalStateException("LiveStreamHeartbeat already closed");
            }

            Log.d(TAG, "stopHeartbeat()");

            if (mHearbeatThread == null) {
                Log.d(TAG, "Heartbeat already stopped");
                return;
            }

            //remove periodic heartbeat
            mHearbeatThread.removeCallbacks(mHearbeatCallback);
            //start stop heartbeat
            mHearbeatThread.post(mStopHearbeatCallback);
            // Quit is requested only after the STOPPED heartbeat is posted, so it is still queued
            // for this thread.
            mHearbeatThread.quitSafely();

            // grab final reference to thread
            thread = mHearbeatThread;
            // Cleared under the lock so a later start creates a new thread; the join runs outside
            // the lock so the heartbeat thread can take mGlobalLock to send STOPPED.
            mHearbeatThread = null;
        }

        Log.d(TAG, "Waiting for hearbeat thread to stop");

        try {
            // wait for thread to shut down, but no longer than maxWaitTimeMS
            thread.join(maxWaitTimeMS);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage());
            // Restores the interrupt status for the caller.
            Thread.currentThread().interrupt();
        }

        // check if the thread is still alive and hasn't been interrupted
        if (thread.isAlive() && !thread.isInterrupted()) {
            Log.e(TAG, "Timed out waiting for stop heartbeat to complete");
        }
    }

    /**
     * Close heartbeat, stopping any threads and releasing any resources
     */
    public void close() {
        // Unlike stopHeartbeat, no STOPPED heartbeat is sent and no thread is joined.
        synchronized (mGlobalLock) {
            Log.d(TAG, "close()");
            if (mHearbeatThread != null) {
                mHearbeatThread.quit();
                mHearbeatThread = null;
            }

            mListenerThread.quit();
            mIsClosed = true;
        }
    }

    /**
     * Sends a heartbeat for the currently playing live TV stream.
     *
     * @param stop true if the heartbeat should report the stream as stopped, or false if it should report it as playing
     */
    private void sendHeartbeatMessage(boolean stop) {
        synchronized (mGlobalLock) {
            if (mIsClosed) {
                Log.e(TAG, "Attempting to send heartbeat message when object is closed");
                return;
            }

            Log.d(TAG, "sendHeartbeatMessage() ");

            Log.d(TAG, "Sending heartbeat with streamID: " + (stop ? " Stopping stream: " : "") + mStreamID);

            if (mRAWebService == null)
                Log.e(TAG, "sendHeartbeatMessage() mRAWebService==null   oh no");

            try {
                SendStreamHeartbeatRequest.StreamState currentState = stop ? SendStreamHeartbeatRequest.StreamState.STOPPED : SendStreamHeartbeatRequest.StreamState.PLAYING;
                Log.d(TAG, "sendHeartbeatMessage() currentState=" + currentState);
                Log.d(TAG, "sendStreamHeartBeat: mExtLiveChannelID = " + mExtLiveChannelID + ", currentState=" + currentState + ", mStreamID=" + mStreamID);

                // Network call made while holding mGlobalLock, so start, stop and close wait until
                // it returns.
                StreamHeartbeatResult result = mRAWebService.sendStreamHeartbeat(mStreamID,
                        currentState, mExtLiveChannelID);
                Log.e(TAG, "result.getStatusCode(): " + result.getStatusCode());
                // If we're not stopping the stream, check for a new stream ID in the response
                if (!stop) {
                    // The two listed codes are only logged; every other code may carry a rotated
                    // stream ID.
                    switch (result.getStatusCode()) {
                        case MAX_NUMBER_STREAMS:
                        case APP_NOT_MRACDS:
                            Log.e(TAG, "Live Heartbeat Bad response: " + result.getStatusCode());
                            break;
                        default:
                            Log.d(TAG, "Live heartbeat response OK: " + result.getStatusCode());
                            // check if server has rotated the streamID for the current session
                            String newStreamID = result.getStreamID();
                            // A null ID keeps the current one; listeners are notified on the
                            // listener thread and the next heartbeat uses the new ID.
                            if (newStreamID != null && !newStreamID.equals(mStreamID)) {
                                Log.w(TAG, "Live heartbeat Stream id in response is different, starts with " + newStreamID);
                                notifyOfStreamIDChange(mExtLiveChannelID, newStreamID);
                                //store new stream ID for next heartbeat
                                mStreamID = newStreamID;
                            }
                    }
                }
            } catch (MRAException e) {
                // A failed send is only logged; the periodic schedule below still continues.
                Log.e(TAG, "Unable to send stream heartbeat", e);
            }

            // If the thread hasn't been told to stop and our thread/callback hasn't been nulled out somehow, reschedule the
            // next heartbeat
            if (!stop && mHearbeatThread != null && mHearbeatCallback != null) {
                // Reschedules even after a failed send, e.g. an interval of 30 sec posts the next
                // heartbeat in 30000 ms.
                mHearbeatThread.postDelayed(mHearbeatCallback, mHeartbeatIntervalSec * 1000);
            } else // Otherwise, sleep for a second before returning
            {
                try {
                    // On the stop path this one-second pause happens while mGlobalLock is held.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }
}
