/*
 * EPGShowBroadcast adds a Broadcast and a BaseChannel to a Show. It forwards airing times, flags,
 * channel ID and tuner position to the broadcast. When there is no broadcast, getters return
 * neutral defaults and setters do nothing. The defaults are 0, false, or the current time as a
 * Date; a missing channel gives an empty call sign. Start and end times are compared with
 * TimeUtils.getCurrentTimeSeconds to decide whether the broadcast is upcoming, airing or
 * recordable. They are also packed with the tuner position into a 64-bit cache key.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.Broadcast;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

public class EPGShowBroadcast extends Show implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * May be null; every method that reads it checks for null first.
	 */
	Broadcast broadcast; 
	/**
	 * Filled lazily by getBroadcastID and kept afterwards, even if the broadcast is replaced.
	 */
	BroadcastID broadcastId;
	BaseChannel channel;	
	
	public EPGShowBroadcast() {
		super();
	}

	/**
	 * Without a broadcast there is no blackout; otherwise the broadcast decides for the given
	 * lineup.
	 */
	public boolean isBlackout(Integer lineup) {
		if (broadcast != null) {
			return broadcast.isBlackout(lineup);
		} else { 
			return false;
		}
	}
	
	public Broadcast getBroadcast() {
		return broadcast;
	}
	
	public void setBroadcast(Broadcast broadcast) {
		this.broadcast = broadcast;		
	}
	
	public Integer getExtLiveChannelID() {
		return channel !=null ? channel.getExtLiveChannelID(): null;
	}
	
	public Integer getBroadcastFlags() {		
		// Gives 0 rather than null when there is no broadcast.
		return broadcast!= null ? broadcast.getBroadcastFlags() : Integer.valueOf(0);
	}
	
	public void setBroadcastFlags(Integer flags) {
		if (broadcast != null) {
			broadcast.setBroadcastFlags(flags);			
		}
	}
	
	public Long getStartTime() {		
		 // Gives 0 when there is no broadcast.
		 return (broadcast != null) ?  broadcast.getStartTime() : 0;		 
	}
	
	public Date getStartDate() {
		// Without a broadcast this is the current moment, not null.
		return (broadcast != null) ? broadcast.getStartDate() : new Date();
	}
	
	public void setStartTime(Long startTime) {
		if (broadcast !=null) {
			broadcast.setStartTime(startTime);
		}
	}
	
	public Date getEndDate() {
		return (broadcast != null) ? broadcast.getEndDate() : new Date();
	}

	public Long getEndTime() {
		return (broadcast != null) ?  broadcast.getEndTime() : 0;
		 
	}
	
	public Long getDuration() {
		return (broadcast != null) ?  broadcast.getDuration() : 0;		 
	}
	
	

	public void setEndTime(Long endTime) {
		if (broadcast != null) {
			broadcast.setEndTime(endTime);
		}		
	}

	
	/**
	 * Gives 0 when there is no broadcast.
	 */
	public int getChannelID() {
		return (broadcast != null) ? broadcast.getChannelID() : 0;		
	}

	public void setChannelID(Integer keplerServiceID) {
		if (broadcast != null) {
			broadcast.setChannelID(keplerServiceID);
		}
	}
	
	public Integer getTunerPosition() {
		// Falls back to 0 both when the broadcast is missing and when its tuner position is null,
		// so this never returns null.
		return (broadcast != null && broadcast.getTunerPosition() != null) ?  broadcast.getTunerPosition() : 0;
	}
	
	public void setTunerPosition(Integer tunerPosition) {
		if (broadcast != null) {
			broadcast.setTunerPosition(tunerPosition);
		}
	}
	
	/**
	 * Built only once the show ID, series ID and start time are available; getTunerPosition never
	 * returns null. If the build is skipped, the method returns null and tries again on the next
	 * call. After a build, the cached ID is returned from then on.
	 */
	@Deprecated
	public BroadcastID getBroadcastID() {
        // build from parts if needed.
		if (broadcastId == null) {
			if (getShowID() != null && getSeriesID() != null && getTunerPosition() != null && getStartTime()!= null) {
				broadcastId = new BroadcastID(getShowID(), getSeriesID(),  getTunerPosition(),  getStartTime());
			}
		}
		return broadcastId;
	}
	
	public boolean isNew() {
		if (broadcast == null) return false;
		return broadcast.isNew();
	}
	
	/**
	 * Needs a broadcast with non-null flags. Streamable then means the broadcast is not marked as
	 * SDK-live.
	 */
	public boolean isStreamableViaSdk() {
    	if (broadcast == null) return false;
    	if (broadcast.getBroadcastFlags() == null) { return false; }
        return !broadcast.isSdkLive();
    }


	public BaseChannel getChannel() {
		return channel;
	}


	public void setChannel(BaseChannel channel) {
		this.channel = channel;
	}

	/**
	 * Empty string, not null, when no channel is set.
	 */
	public String getChannelCallSign(){
		if(channel != null){
			return channel.getChannelCallSign();
		}
		return "";
	}

	@Override
	public String toString() {
		return "EPGShowBroadcast{" +
				"broadcast=" + broadcast +
				", broadcastId=" + broadcastId +
				", channel=" + channel +
				'}';
	}

	/**
	 * The upper 32 bits hold the tuner position if it is positive, otherwise the show ID, which
	 * must then be non-null. The lower 32 bits hold the start time cut to an int and masked as
	 * unsigned. Example: tuner 5, start 1000 gives (5 << 32) | 1000 = 21474837480.
	 */
	public long getCacheId(){
        // cacheId = upper 4 bytes tuner position (or show id) + lower 4 bytes start time
        long offset = (getTunerPosition() != null && getTunerPosition() > 0) ? getTunerPosition() : getShowID();
        long channelID = getStartTime() == null ? 0 : getStartTime().intValue() & 0xFFFFFFFFL;
        return (offset << 32) | channelID;
    }

	/**
	 * True while now is at or before the start and before the end. Exactly at the start, both this
	 * and isCurrentlyAiring are true.
	 */
	public boolean willAirInFuture(){
		if(!isAirTimeValid()) return false;
		long currentTime = TimeUtils.getCurrentTimeSeconds();

		return currentTime <= getStartTime() && currentTime < getEndTime();
	}

    private boolean isAirTimeValid() {
        return getStartTime() != null && getEndTime() != null;
    }

    /**
     * Half-open window: the start second counts as airing, the end second does not. With start 100
     * and end 200, now = 199 is airing and now = 200 is not.
     */
    public boolean isCurrentlyAiring(){
		if(!isAirTimeValid()) return false;
		long currentTime = TimeUtils.getCurrentTimeSeconds();
		return currentTime >= getStartTime() && currentTime < getEndTime();

	}

    /**
     * True from any moment before the start until just before the end; false from the end onward.
     */
    public boolean isRecordable(){
        return willAirInFuture() || isCurrentlyAiring();
    }

}
