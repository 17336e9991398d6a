package com.att.android.uverse.mra.json;

import com.google.gson.annotations.SerializedName;

/**
 * All fields are filled by Gson. A missing numeric key reads as 0 and a missing string reads as
 * null.
 */
public class AuthorizeLiveResponseJson implements JsonResponse {

	// The live token
	@SerializedName( value = "LiveToken" )
	private String mLiveToken;

	// The heartbeat period
	@SerializedName( value = "HeartbeatPeriod" )
	private int mHeartBeatPeriod;

	/**
	 * The server returns the stream ID here; AuthorizeLiveJsonRequestModel also carries a
	 * StreamID.
	 */
	@SerializedName( value = "StreamID" )
	private String mStreamId;


	@SerializedName( value = "ShowID" )
	private int mShowID;

	// ET is the end time, DT is the delta time.

	@SerializedName( value = "StartTime" )
	private long mStartTime;
	
	@SerializedName( value = "ET" )
	private long mEndTime;
	
	@SerializedName( value = "DT" )
	private int mDeltaTime;

	@SerializedName( value = "SCode" )
	private int mSCode;

	@SerializedName( value = "SDesc" )
	private String mSDesc;
	
	
	/**
	 * @return the mLiveToken
	 */
	public String getLiveToken() {
		return mLiveToken;
	}

	/**
	 * @return the mHeartBeatPeriod
	 */
	public int getHeartBeatPeriod() {
		return mHeartBeatPeriod;
	}

	/**
	 * @return the mShowID
	 */
	public int getShowID() {
		return mShowID;
	}

	/**
	 * @return the mStartTime
	 */
	public long getStartTime() {
		return mStartTime;
	}

	/**
	 * @return the mEndTime
	 */
	public long getEndTime() {	
		return mEndTime;
	}

	/**
	 * @return the mDeltaTime
	 */
	public int getDeltaTime() {
		return mDeltaTime;
	}

	/**
	 * @return the mSCode
	 */
	public int getSCode() {
		return mSCode;
	}

	/**
	 * @return the mSDesc
	 */
	public String getSDesc() {
		return mSDesc;
	}

	public String getStreamId(){
		return mStreamId;
	}

	@Override
	public String toString() {
		// The live token is printed in full here, unlike the PIN in the request model.
		return "AuthorizeLiveResponseJson{" +
				"mLiveToken='" + mLiveToken + '\'' +
				", mHeartBeatPeriod=" + mHeartBeatPeriod +
				", mStreamId='" + mStreamId + '\'' +
				", mShowID=" + mShowID +
				", mStartTime=" + mStartTime +
				", mEndTime=" + mEndTime +
				", mDeltaTime=" + mDeltaTime +
				", mSCode=" + mSCode +
				", mSDesc='" + mSDesc + '\'' +
				'}';
	}
}
