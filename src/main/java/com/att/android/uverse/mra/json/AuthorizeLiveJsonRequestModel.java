package com.att.android.uverse.mra.json;

import com.att.android.uverse.util.Log;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * This is the tablet specific implementation of a {@link com.att.android.uverse.mra.json.JsonConvertable}
 * 
 * It is a model that gets sent to the server
 */
@Instrumented
public class AuthorizeLiveJsonRequestModel implements JsonConvertable {

	private static final String TAG = AuthorizeLiveJsonRequestModel.class
			.getSimpleName();

	/**
	 * Boxed fields left null are left out by Gson's default settings. Primitive fields are always
	 * sent, as 0 when unset.
	 */
	@Expose
	@SerializedName("Network")
	int mNetwork;
	@Expose
	@SerializedName("ExtLiveChannelID")
	int mExtLiveChannelId;
	@Expose
	@SerializedName("ChannelID")
	Integer mChannelId;
	@Expose
	@SerializedName("StartTime")
	Long mStartTime;
	@Expose
	@SerializedName("OnNext")
	Integer mOnNext;
	@Expose
	@SerializedName("PIN")
	String mPin;
	/**
	 * ClientTime and pcLastUpdated are primitive, so they are always sent.
	 */
	@Expose
	@SerializedName("ClientTime")
	long mClientTime = 0L;
	@Expose
	@SerializedName("pcLastUpdated")
	long pcLastUpdated;

	@Expose
	@SerializedName("ShowID")
	Integer mShowId;
	@Expose
	@SerializedName("EventID")
	String mEventId;
	@Expose
	@SerializedName("AiringID")
	String mAiringId;
	
	@Expose
	@SerializedName("StreamID")
	String mStreamId;
	
	/**
	 * Prefer the use of the constructor WITHOUT onNext and use the setters instead.
	 * 
	 * @param network
	 * @param extLiveChannelId
	 * @param channelId
	 * @param startTime
	 * @param showId
	 * @param pin
	 * @param clientTime
	 * @param pxLastUpdated
	 * @param onNext
	 */
	public AuthorizeLiveJsonRequestModel(int network, int extLiveChannelId, int channelId, long startTime, int showId, String pin, long clientTime, long pxLastUpdated, boolean onNext) {
		this.mNetwork = network;
		this.mExtLiveChannelId = extLiveChannelId;
		this.mChannelId = channelId;
		this.mStartTime = startTime;
		this.mShowId = showId;
		this.mPin = pin;
		this.mClientTime =  clientTime;
		this.pcLastUpdated = pxLastUpdated;
		if(onNext == true){
			this.setOnNext(1);
		}
		else{
			this.setOnNext(0);
		}
		
	}
	
	/**
	 * All boxed fields start null and primitives start at 0; fill them with the chained setters.
	 */
	public AuthorizeLiveJsonRequestModel(){
		
	}
	/**
	 * This constructor sets EventID and AiringID but leaves ChannelID, StartTime, OnNext and
	 * ShowID null, so they are not sent.
	 */
	public AuthorizeLiveJsonRequestModel(int network, int extLiveChannelId, String pin, long clientTime, Long pxLastUpdated, String eventId, String airingId) {
		this.mNetwork = network;
		this.mExtLiveChannelId = extLiveChannelId;
		this.mPin = pin;
		this.mClientTime =  clientTime;
		// This line unboxes pxLastUpdated, so a null value throws NullPointerException.
		this.pcLastUpdated = pxLastUpdated;
		this.mEventId = eventId;
		this.mAiringId = airingId;
	}
	
	@Override
	public String toJSON(Gson gson) {
		return  !(gson instanceof Gson) ? gson.toJson(this): GsonInstrumentation.toJson((Gson)gson,this);

	}

	
	/**
	 * @param mNetwork the mNetwork to set
	 */
	public AuthorizeLiveJsonRequestModel setNetwork(int mNetwork) {
		// Every setter returns this so calls can be chained.
		this.mNetwork = mNetwork;
		return this;
	}

	/**
	 * @param mExtLiveChannelId the mExtLiveChannelId to set
	 */
	public AuthorizeLiveJsonRequestModel setExtLiveChannelId(int mExtLiveChannelId) {
		this.mExtLiveChannelId = mExtLiveChannelId;
		return this;
	}

	/**
	 * @param mStartTime the mStartTime to set
	 */
	public AuthorizeLiveJsonRequestModel setStartTime(Long mStartTime) {
		// This overload takes a Long and so can reset StartTime to null. The long overload below
		// is chosen for primitive arguments.
		this.mStartTime = mStartTime;
		return this;
	}

	/**
	 * @param mOnNext the mOnNext to set
	 */
	public AuthorizeLiveJsonRequestModel setOnNext(Integer mOnNext) {
		this.mOnNext = mOnNext;
		return this;
	}

	/**
	 * @param mChannelId the mChannelId to set
	 */
	public AuthorizeLiveJsonRequestModel setChannelId(Integer mChannelId) {
		Log.d(TAG, "channelId = "+mChannelId);
		this.mChannelId = mChannelId;
		// This logs the full model through toString, with the PIN masked.
		Log.d(TAG, this.toString());
		return this;
	}

	/**
	 * @param startTime the mStartTime to set
     */
	public AuthorizeLiveJsonRequestModel setStartTime(long startTime) {
		this.mStartTime = startTime;
		return this;
	}

	/**
	 * @param pin the mPin to set
     */
	public AuthorizeLiveJsonRequestModel setPin(String pin) {
		this.mPin = pin;
		return this;
	}

	/**
	 * @param showId the mShowId to set
     */
	public AuthorizeLiveJsonRequestModel setShowId(Integer showId) {
		this.mShowId = showId;
		return this;
	}

	/**
	 * @param l the mClientTime to set
     */
	public AuthorizeLiveJsonRequestModel setClientTime(Long l) {
		// This unboxes l, so passing null throws NullPointerException.
		this.mClientTime = l;
		return this;
	}
	/**
	 * @param pcLastUpdated the pcLastUpdated to set
     */
	public AuthorizeLiveJsonRequestModel setPCLastUpdated(long pcLastUpdated) {
		this.pcLastUpdated = pcLastUpdated;
		return this;
	}
	/**
	 * @param mAiringId the mAiringId to set
     */
	public AuthorizeLiveJsonRequestModel setAiringId(String mAiringId) {
		this.mAiringId = mAiringId;
		return this;
	}

	/**
	 * @param mEventId the mEventId to set
     */
	public AuthorizeLiveJsonRequestModel setEventId(String mEventId) {
		this.mEventId = mEventId;
		return this;
	}
	
	public String getStreamId(){
		return mStreamId;
	}

	public AuthorizeLiveJsonRequestModel setStreamId(String streamId) {
		this.mStreamId = streamId;
		return this;
	}


	@Override
	public String toString() {
		// the PIN is masked since this string is logged
		return "AuthorizeLiveJsonRequestModel{" +
				"mNetwork=" + mNetwork +
				", mExtLiveChannelId=" + mExtLiveChannelId +
				", mChannelId=" + mChannelId +
				", mStartTime=" + mStartTime +
				", mPin=" + (mPin != null ? "****" : null) +
				", mShowId=" + mShowId +
				'}';
	}
}
