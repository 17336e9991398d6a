/*
 * Tracks one live-TV playback session for the whole app: the requested channel, show and start
 * time, the current and next authorization tokens, and a cache of tokens keyed by external live
 * channel ID. To stop a stream, it sends a STOPPED heartbeat for the current token's stream on the
 * injected executor. It then either promotes the next token (on a show transition) or clears the
 * current one, and posts a HeartbeatStopped event on the bus. stopExpiredStreams sweeps the cache
 * and sends STOPPED heartbeats for expired tokens, or for all of them when asked. Token fields are
 * guarded by the instance lock, and the cache by its own synchronized wrapper.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.os.AsyncTask;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.mra.LiveMRAWebService;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.SendStreamHeartbeatRequest;
import com.att.android.uverse.mra.StreamHeartbeatResult;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRAResult;
import com.att.android.uverse.tablet.event.HeartbeatStopped;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TimeUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

@Singleton
@Instrumented
public class AuthorizeLiveSession {
    private static final String TAG = "AuthorizeLiveSession";

    private LiveMRAWebService mMraWebservice;
    private Bus mEventBus;

    private Integer mChannelID;
    private Integer mExtLiveChannelID;
    private Integer mShowID;
    private Long mStartTime = 0L;
    private String mPin = "1234";
    private Integer mOnNext = 0;
    private MRAStatusCodeException mMRAException;
    /**
     * Time in seconds, taken in setMRAStatusCodeException on every call, including calls that
     * record null.
     */
    private long mMRAExceptionLogTime;
    private int mNetworkType;
    /**
     * The token of the stream now playing; a stop heartbeat reports its stream ID, and a show
     * transition replaces it with mNextToken.
     */
    private AuthorizeLiveJsonMRAResult mCurrentToken;
    private AuthorizeLiveJsonMRAResult mNextToken;
    private Executor mExecutor;
    private EPGShowBroadcast mNextEpgBroadcast;
    private EPGShowBroadcast mCurrentEpgBroadcast;

    /**
     * The synchronized wrapper makes single get, put and remove calls atomic, but iterating it
     * needs the map's own lock, which stopExpiredStreams holds while copying it.
     */
    private Map<Integer, AuthorizeLiveJsonMRAResult> mTokenMap = Collections.synchronizedMap(new HashMap<Integer, AuthorizeLiveJsonMRAResult>());

    @Inject
    public AuthorizeLiveSession(final Executor executor, final LiveMRAWebService mraWebService, final Bus bus) {
        mExecutor = executor;
        mMraWebservice = mraWebService;
        mEventBus = bus;
    }

    /**
     * Copies only channel, show and start time; the external live channel ID and the tokens are
     * set through their own setters.
     */
    public synchronized void setAuthorizeLiveRequestData(EPGShowBroadcast epgShowBroadcast) {
        mChannelID = epgShowBroadcast.getChannelID();
        mShowID = epgShowBroadcast.getShowID();
        mStartTime = epgShowBroadcast.getStartTime();
    }

    public Integer getChannelID() {
        return mChannelID;
    }

    public Integer getExtLiveChannelID() {
        return mExtLiveChannelID;
    }

    public Integer getShowID() {
        return mShowID;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(final String pin) {
        // A null PIN is stored as "0", so getPin does not return null.
        mPin = pin != null ? pin : "0";
    }

    public void setOnNext(Integer onNext) {
        mOnNext = onNext;
    }

    @Override
    public String toString() {
        return "AuthorizeLiveSession{" + "mChannelID=" + mChannelID +
                ", mExtLiveChannelID=" + mExtLiveChannelID +
                ", mShowID=" + mShowID +
                ", mStartTime=" + mStartTime +
                ", mPin=" + mPin +
                ", mOnNext=" + mOnNext +
                ", mMRAException=" + mMRAException +
                ", mNetworkType=" + mNetworkType +
                ", mCurrentToken=" + mCurrentToken +
                ", mNextToken=" + mNextToken +
                '}';
    }

    /**
     * Sends a stopped heartbeat request based on the current token on this
     * session
     */
    public void sendStoppedHeartbeatRequest() {
        sendStoppedHeartbeatRequest(false);
    }

    public void sendStoppedHeartbeatRequestWithShowTransition() {
        sendStoppedHeartbeatRequest(true);
    }

    /**
     * Without a token or its data there is nothing to send, but the current token is still
     * promoted or cleared and the event is still posted, so listeners hear about the stop either
     * way.
     */
    private void sendStoppedHeartbeatRequest(final boolean isShowTransition) {
        final AuthorizeLiveJsonMRAResult token = getCurrentToken();

        if(token != null && token.getData() != null) {
            final String streamID = token.getData().getStreamId();
            // Unboxed to int here, so mExtLiveChannelID must be set before stopping a stream that
            // has a token.
            final int extChannelID = getExtLiveChannelID();
            Log.d(TAG, "extChannelID: " + extChannelID);
            Log.d(TAG, "showID: " + token.getData().getShowID());
            // The new Throwable makes the debug log carry the stack of whoever asked for the stop.
            Log.d(TAG, "send stopped heartbeat request, streamID = " + streamID, new Throwable());
            sendStopHeartbeat(isShowTransition, streamID, extChannelID);
        } else {
            Log.d(TAG, "no streamID to send, nothing to stop");
            updateCurrentTokenAfterStreamingStop(isShowTransition);
            postHeartbeatStoppedEvent(isShowTransition);
        }
    }

    private void sendStopHeartbeat(final boolean isShowTransition, final String streamID, final int extChannelID) {
        AsyncTaskWithError<Void, Void, StreamHeartbeatResult> stopStream = new AsyncTaskWithError<Void, Void, StreamHeartbeatResult>() {

            @Override
            protected StreamHeartbeatResult tryInBackground(Void... params) throws Exception {
                // An MRAException is logged and turned into a null result instead of being thrown
                // out of tryInBackground.
                try {
                    return mMraWebservice.sendStreamHeartbeat(streamID,
                            SendStreamHeartbeatRequest.StreamState.STOPPED,
                            extChannelID);
                } catch (MRAException e) {
                    Log.e(TAG, "sendStoppedHeartbeatRequest exception occured", e);
                    return null;
                }
            }

            @Override
            protected void onSucceed(StreamHeartbeatResult streamHeartbeatResult) {
                Log.d(TAG, "success!");

                // Drops the cached token for that channel only if it has expired; a still-valid
                // one stays cached. This is the only place entries leave the cache.
                AuthorizeLiveJsonMRAResult token = getTokenMap().get(extChannelID);
                if (token != null) {
                    if (!isValidToken(token)) {
                        getTokenMap().remove(extChannelID);
                    }
                } else {
                    Log.d(TAG, "token for extLiveChannel " + extChannelID + " does not exist");
                }

                updateCurrentTokenAfterStreamingStop(isShowTransition);
                postHeartbeatStoppedEvent(isShowTransition);
            }

            @Override
            protected void onFail(Exception exception) {
                Log.e(TAG, "failure..", exception);
            }

        };

        Executor executor = mExecutor;
        Void[] params = new Void[0];
        // Goes through the New Relic instrumentation when the task is an AsyncTask, so the run is
        // traced; otherwise it executes directly on the same executor.
        if (!(stopStream instanceof AsyncTask)) {
            stopStream.executeOnExecutor(executor, params);
        } else {
            AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) stopStream, executor, params);
        }
    }

    /**
     * On a show transition the next token becomes current; otherwise the session is left with no
     * current token.
     */
    private void updateCurrentTokenAfterStreamingStop(boolean isShowTransition) {
        Log.d(TAG, "updateCurrentTokenAfterStreamingStop");
        if (isShowTransition) {
            updateCurrentTokenFromNextToken();
        } else {
            setCurrentToken(null);
        }
    }

    private void postHeartbeatStoppedEvent(boolean isShowTransition) {
        if (mEventBus != null) {
            mEventBus.post(new HeartbeatStopped(isShowTransition));
        }
    }

    public synchronized AuthorizeLiveJsonMRAResult getCurrentToken() {
        return mCurrentToken;
    }

    public synchronized void setCurrentToken(final AuthorizeLiveJsonMRAResult currentToken) {
        mCurrentToken = currentToken;
    }

    public synchronized AuthorizeLiveJsonMRAResult getNextToken() {
        return mNextToken;
    }

    public synchronized void setNextToken(final AuthorizeLiveJsonMRAResult nextToken) {
        mNextToken = nextToken;
    }

    /**
     * A null next token clears the current one rather than leaving the old token in place.
     */
    public synchronized void updateCurrentTokenFromNextToken() {
        if (mNextToken != null) {
            mCurrentToken = mNextToken;
        } else {
            Log.d(TAG, "updateCurrentTokenFromNextToken: couldnt set current from next, next was null!");
            mCurrentToken = null;
        }
    }

    public synchronized Integer getOnNext() {
        return mOnNext;
    }

    public synchronized MRAStatusCodeException getMRAStatusCodeException() {
        return mMRAException;
    }

    public synchronized void setMRAStatusCodeException(MRAStatusCodeException exception) {
        mMRAException = exception;
        mMRAExceptionLogTime = TimeUtils.getCurrentTimeSeconds();
    }

    public long getMRAExceptionLogTime() {
        return mMRAExceptionLogTime;
    }

    public synchronized void setNetworkType(int networkType) {
        mNetworkType = networkType;
    }

    public Integer getNetworkType() {
        return mNetworkType;
    }

    public void setExtLiveChannelID(Integer extLiveChannelID) {
        mExtLiveChannelID = extLiveChannelID;
    }

    public void setNextEpgBroadcast(EPGShowBroadcast epgShowBroadcast) {
        mNextEpgBroadcast = epgShowBroadcast;
    }

    public void setCurrentEpgBroadcast(EPGShowBroadcast epgShowBroadcast) {
        mCurrentEpgBroadcast = epgShowBroadcast;
    }

    public EPGShowBroadcast getCurrentEpgBroadcast() {
        return mCurrentEpgBroadcast;
    }

    public EPGShowBroadcast getNextEpgBroadcast() {
        return mNextEpgBroadcast;
    }

    public void setChannelID(Integer channelID) {
        mChannelID = channelID;
    }

    public void setShowID(Integer showID) {
        mShowID = showID;
    }

    public void setStartTime(Long startTime) {
        mStartTime = startTime;
    }

    public void addTokenToMap(Integer extLiveChannelId, AuthorizeLiveJsonMRAResult token) {
        getTokenMap().put(extLiveChannelId, token);
    }

    public AuthorizeLiveJsonMRAResult getTokenFromMap() {
        return getTokenFromMap(mExtLiveChannelID);
    }

    /**
     * Returns null both when no token is cached and when the cached one has expired; an expired
     * entry is not removed here.
     */
    public AuthorizeLiveJsonMRAResult getTokenFromMap(Integer extLiveChannelId) {
        AuthorizeLiveJsonMRAResult token= getTokenMap().get(extLiveChannelId);
        if (token != null) {
            if (!isValidToken(token)) {
                token = null;
            }
        }
        return token;
    }

    /**
     * End time and clock are both in seconds, and a token is valid only while now is strictly
     * before its end: with end 1000, now 999 is valid and now 1000 is not. token.getData() must be
     * non-null.
     */
    private boolean isValidToken(AuthorizeLiveJsonMRAResult token) {
        double endTime = token.getData().getEndTime();
        long currentTime = new Date().getTime()/1000;
        return !(currentTime >= endTime);
    }

    private Map<Integer, AuthorizeLiveJsonMRAResult> getTokenMap() {
        return mTokenMap;
    }

    /**
     * Sends a STOPPED heartbeat for every cached token on the calling thread, blocking until each
     * call returns.
     */
    public void stopAllCachedStreamsNonAsync() {
        Log.d(TAG, "stopAllCachedStreams called");

        stopExpiredStreams(true, true);
    }

    /**
     * Each stop runs as its own background task, and each success clears the current token and
     * posts one HeartbeatStopped event, so stopping three streams posts three events.
     */
    public void stopAllCachedStreams() {
        Log.d(TAG, "stopAllCachedStreams called");

        stopExpiredStreams(true, false);
    }

    /**
     * Sends STOPPED heartbeats only for cached tokens whose end time has passed.
     */
    public void stopExpiredStreams() {
        stopExpiredStreams(false, false);
    }

    private void stopExpiredStreams(boolean stopAll, boolean nonAsync) {
        final Map<Integer, AuthorizeLiveJsonMRAResult> snapshot;
        // Iterates a copy, so background stop callbacks that remove cache entries during the loop
        // cannot disturb it.
        synchronized (getTokenMap()) {
            snapshot = new HashMap<Integer, AuthorizeLiveJsonMRAResult>(getTokenMap());
        }
        for (Map.Entry<Integer, AuthorizeLiveJsonMRAResult> entry : snapshot.entrySet()) {
            AuthorizeLiveJsonMRAResult token = entry.getValue();
            Integer extLiveChannelID = entry.getKey();

            boolean isTokenValid = isValidToken(entry.getValue());

            if (!isTokenValid || stopAll) {
                Log.d(TAG, "send stop heartbeat for extLiveChannelID: " + entry.getKey());
                // The blocking path neither removes cache entries, touches the current token nor
                // posts an event; only the async path does those in its success handler.
                if (nonAsync) {
                    try {
                        mMraWebservice.sendStreamHeartbeat(token.getData().getStreamId(), SendStreamHeartbeatRequest.StreamState.STOPPED, extLiveChannelID);
                    } catch (MRAException mraException) {
                        Log.e(TAG, "send stop stream heartbeat failed", mraException);
                    }
                } else {
                    sendStopHeartbeat(false, token.getData().getStreamId(), extLiveChannelID);
                }
            }
        }
    }
}
