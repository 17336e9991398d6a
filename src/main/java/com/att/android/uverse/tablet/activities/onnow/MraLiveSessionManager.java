/*
 * Keeps one LiveSession per external live channel id and sends stop heartbeats for their streams
 * to the MRA web service. stopExpiredStreams stops only sessions whose current token has passed
 * its end time, while stopAllCachedStreams stops every session that holds a token. After a
 * successful send, the session's token is set to null so later passes skip it. add and the stop
 * pass share the instance lock, and the async variant runs the forced stop on the injected
 * executor.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.content.Context;
import android.os.AsyncTask;

import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.SendStreamHeartbeatRequest;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRAResult;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

@Singleton
@Instrumented
public class MraLiveSessionManager {
	
	private static final String TAG = "MraLiveSessionManager";

	/**
	 * Used until setPin is called; setPin replaces null with "0".
	 */
	private String mPin = "1234"; //default pin
	private MRAWebService mMraWebService;
	private Map<Integer, LiveSession> mLiveSessions = new HashMap<Integer, LiveSession>();
	private Executor mExecutor;

	private ParentalControlsManager mParentalControlsManager;
	private StreamingPermissionManager mStreamingPermissionsManager;
	
	private Context mAppContext;

	@Inject
	public MraLiveSessionManager(MRAWebService mraWebService, StreamingPermissionManager streamingPermissionsManager, ParentalControlsManager parentalControlsManager, Context appContext, Executor executor) {
		mMraWebService = mraWebService;
		mStreamingPermissionsManager = streamingPermissionsManager;
		mParentalControlsManager = parentalControlsManager;
		mAppContext = appContext;
		mExecutor = executor;
	}
	
	public String getPin() {
		return mPin;
	}
	
	public void setPin(String pin) {
		mPin = (pin != null) ? pin : "0";
	}

	/**
	 * A null result or null data counts as invalid. The current time is taken in whole seconds
	 * (milliseconds divided by 1000 with integer division), and the token is valid only while that
	 * is strictly below endTime: endTime 1000 with now 999 is valid, now 1000 is expired.
	 */
	private boolean isValidToken(AuthorizeLiveJsonMRAResult authResult) {
		
		boolean ret = false;
		if (authResult == null || authResult.getData() == null) {
			return ret;
		}
		
		double endTime = authResult.getData().getEndTime();
		double currentTime = new Date().getTime() / 1000L;
		
		if (currentTime < endTime) {
			ret = true;
		}

		if (!ret) {
			Log.d(TAG,"Token is expired: " + authResult.getData());
		}

		return ret;
	}

	public void stopAllCachedStreams() {
		Log.d(TAG, "stopAllCachedStreams()");
		stopExpiredStreams(true);
	}

	public void stopAllCachedStreamsAsync() {
		Log.d(TAG, "stopAllCachedStreamsAsync()");
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				stopAllCachedStreams();
				return null;
			}
		};
		// Runs the task on mExecutor through the instrumentation wrapper, rather than on the
		// default AsyncTask pool.
		AsyncTaskInstrumentation.executeOnExecutor(task, mExecutor, new Void[0]);
	}

	public void stopExpiredStreams() {
		Log.d(TAG, "stopExpiredStreams()");
		stopExpiredStreams(false);
	}

	/**
	 * Synchronized so add cannot change the map during iteration. The heartbeat network calls are
	 * made while holding the lock, so add waits until the whole pass finishes.
	 */
	final synchronized void stopExpiredStreams(boolean forceStop) {
			for (LiveSession session : mLiveSessions.values()) {
				AuthorizeLiveJsonMRAResult authResult = session.getCurrentMraTokenResult();
				// Sessions without a token are skipped; forceStop bypasses the expiry check.
				if (authResult != null && (!isValidToken(authResult) || forceStop)) {
					try {
						String streamId = authResult.getData().getStreamId();
						mMraWebService.sendStreamHeartbeat(streamId, SendStreamHeartbeatRequest.StreamState.STOPPED, session.getExtLiveChannelID());
						
						Log.d(TAG, "Sent stop heartbeat for extLiveChannelID: " + session.getExtLiveChannelID() );
						// If MRAException is thrown, the token is kept, so a later pass sends the
						// stop again.
						session.setCurrentToken(null);
					} catch (MRAException e) {
						Log.e(TAG, "Stop stream heartbeat failed", e);
					}
				}
			}
	}

	public synchronized void add(LiveSession liveSession) {
		// Keyed by external channel id; adding a session for an existing id replaces the old one
		// without stopping its stream.
		mLiveSessions.put(liveSession.getExtLiveChannelID(), liveSession);
	}

}
