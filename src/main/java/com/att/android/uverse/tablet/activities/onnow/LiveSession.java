/*
 * Holds the state of one live channel session: its current EPG broadcast, the authorize-live
 * tokens for the current and next stream, the network type, an on-next value and the last MRA
 * status error. The channel, show and start-time getters delegate to the broadcast passed to the
 * constructor, which has no public setter. The token, on-next and error accessors and the
 * network-type setter are synchronized on the instance. The heartbeat period and stream id are
 * read through the current token, so they need one to be set.
 */
package com.att.android.uverse.tablet.activities.onnow;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRAResult;

public class LiveSession {

	private static final String TAG = "LiveSession";
	
	private EPGShowBroadcast mCurrentEpgBroadcast;
	private EPGShowBroadcast mNextEpgBroadcast;
	
	private AuthorizeLiveJsonMRAResult mCurrentToken;
	private AuthorizeLiveJsonMRAResult mNextToken;
	
	private Integer mExtLiveChannelID;
	/**
	 * Starts at 0 until setOnNext is called.
	 */
	private Integer mOnNext = 0;
	private int mNetworkType;
	private MRAStatusCodeException mMRAException;

	public LiveSession(int extLiveChannelID, int networkType, EPGShowBroadcast broadcast) {
		setExtLiveChannelID(extLiveChannelID);
		setNetworkType(networkType);
		setCurrentEpgBroadcast(broadcast);
	}
	
	public Integer getChannelID() {
		// Throws NullPointerException if the session was built with a null broadcast; the show-id
		// and start-time getters behave the same way.
		return mCurrentEpgBroadcast.getChannelID();
	}

	public Integer getExtLiveChannelID() {
		return mExtLiveChannelID;
	}

	public Integer getShowID() {
		return mCurrentEpgBroadcast.getShowID();
	}

	public Long getStartTime() {
		return mCurrentEpgBroadcast.getStartTime();
	}

	public void setOnNext(Integer onNext) {
		mOnNext = onNext;
	}

	@Override
	public String toString() {
		// Dumps the ids, times and both tokens, using each token's own toString.
		StringBuilder builder = new StringBuilder();
		builder.append("AuthorizeLiveSession{");
		builder.append("mChannelID=").append(mCurrentEpgBroadcast.getChannelID())
			   .append(", mExtLiveChannelID=").append(mExtLiveChannelID)
			   .append(", mShowID=").append(mCurrentEpgBroadcast.getShowID())
			   .append(", mStartTime=").append(mCurrentEpgBroadcast.getStartTime())
			   .append(", mOnNext=").append(mOnNext)
			   .append(", mNetworkType=").append(mNetworkType)
			   .append(", mCurrentToken=").append(mCurrentToken)
			   .append(", mNextToken=").append(mNextToken)
			   .append("}");
		return builder.toString();
	}

	/**
	 * Gets the current MRA authorize-live token for this session.
	 * 
	 * Note: The accessor is synchronized; callers that need the token to stay unchanged
	 * while they work on it should guard it with their own synchronized block.
	 */
	public synchronized AuthorizeLiveJsonMRAResult getCurrentMraTokenResult() {
		return mCurrentToken;
	}

	/**
	 * Sets the current MRA authorize-live token for this session.
	 */	
	public synchronized void setCurrentToken(AuthorizeLiveJsonMRAResult result) {
		// MraLiveSessionManager sets this to null after sending a stop heartbeat.
		mCurrentToken = result;
	}

	/**
	 * Stores the MRA authorize-live token to be used next.
	 */	
	public synchronized void setNextMraTokenResult(AuthorizeLiveJsonMRAResult nextToken) {
		mNextToken = nextToken;
	}

	public synchronized Integer getOnNext() {
		return mOnNext;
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
	
	public void setNextEpgBroadcast(EPGShowBroadcast nextEpgBroadcast) {
		mNextEpgBroadcast = nextEpgBroadcast;
	}

	private void setCurrentEpgBroadcast(EPGShowBroadcast currentEpgBroadcast) {
		mCurrentEpgBroadcast = currentEpgBroadcast;
	}

	public synchronized MRAStatusCodeException getMRAStatusCodeException() {
		return mMRAException;
	}

	public synchronized void setMRAStatusCodeException(MRAStatusCodeException exception) {
		mMRAException = exception;
	}
	
	public int getHeartBeatPeriod() {
		// Reads from the current token's data, which throws once the token has been cleared. Call
		// this and getStreamId only while a token is held.
		return getCurrentMraTokenResult().getData().getHeartBeatPeriod();
	}
	
	public String getStreamId() {
		return getCurrentMraTokenResult().getData().getStreamId();
	}
}
