/*
 * Holds one scheduled airing of a show: start and end times in seconds, channel, tuner position
 * and two bit fields. Most getters turn a missing value into 0, and the start and end dates are
 * built lazily from the second counts and then cached.
 */
package com.att.android.uverse;

import java.io.Serializable;
import java.util.Date;

public class Broadcast implements Serializable, BroadcastFlags
{
	private static final long serialVersionUID = 1L;

	Integer tunerPosition = null;
	Integer showID = null;
	Long startTime = null;
	Date startDate = null;
	Long endTime = null;
	Date endDate = null;
	Integer channelID = null;
	Integer broadcastFlags = null;
	Integer blackoutFlags = null;

    public Integer getTunerPosition()
    {
        return tunerPosition!=null?tunerPosition:0;
    }

    public void setTunerPosition(Integer tunerPosition)
    {
        this.tunerPosition = tunerPosition;
    }

    /**
     * Unlike the other number getters, this returns null when no show id was set.
     */
    public Integer getShowID()
	{
	    return showID;
	}

	public void setShowID(Integer showID)
	{
	    this.showID = showID;
	}

	public Long getStartTime()
	{
	    return startTime!=null?startTime:0;
	}

	/**
	 * Refreshes the cached date only when one already exists; otherwise getStartDate builds it
	 * from the new time on next use.
	 */
	public void setStartTime(Long startTime)
	{
	    this.startTime = startTime;
	    if (startDate != null)
	    {
	        startDate = new Date(startTime * 1000);
	    }
	}

	public Date getStartDate()
	{
	    if (startDate == null)
	    {
	        // Seconds become milliseconds: a start time of 1000 gives the date 1,000,000 ms after
	        // the epoch, and a missing time gives the epoch itself.
	        startDate = new Date(getStartTime() * 1000);
	    }

	    return startDate;
	}

	public Long getEndTime()
	{
		return endTime!=null?endTime:0;
	}

	public void setEndTime(Long endTime)
	{
	    this.endTime = endTime;
	    if (endDate != null)
	    {
	        endDate = new Date(endTime * 1000);
	    }
	}

	public Long getDuration()
	{
	    // Missing times count as 0, so a start of 3600 and an end of 5400 give 1800 seconds.
	    return (getEndTime() - getStartTime());
	}

	public Date getEndDate()
	{
	    if (endDate == null)
	    {
	        endDate = new Date(getEndTime() * 1000);
	    }

	    return endDate;
	}

	public Integer getChannelID()
	{
	    return channelID!=null?channelID:0;
	}

	public void setChannelID(Integer channelID)
	{
	    this.channelID = channelID;
	}

	public Integer getBroadcastFlags()
	{
	    // Stores 0 in place of null, so the flag tests below never unbox a null.
	    if (broadcastFlags == null)
	    {
	        broadcastFlags = 0;
	    }

	    return broadcastFlags;
	}

	public void setBroadcastFlags(Integer broadcastFlags)
	{
	    this.broadcastFlags = broadcastFlags;
	}

	public boolean isBlackout(Integer flag)
	{
		// No blackout flags means not blacked out; otherwise every bit of the given mask must be
		// set.
		if (getBlackoutFlags() != null)
			return (getBlackoutFlags() & flag) == flag;
		else
			return false;
	}
	
	public Integer getBlackoutFlags()
	{
	    return blackoutFlags;
	}

	public void setBlackoutFlags(Integer blackoutFlags)
	{
	    this.blackoutFlags = blackoutFlags;
	}

	public boolean isHD()
	{
	    return (getBroadcastFlags() & BROADCAST_FLAG_HD) == BROADCAST_FLAG_HD;
	}

	public boolean isNew()
	{
	    return getBroadcastFlags() != null && (getBroadcastFlags() & BROADCAST_FLAG_NEW) == BROADCAST_FLAG_NEW;
	}

	public boolean isCC()
	{
	    return getBroadcastFlags() != null && (getBroadcastFlags() & BROADCAST_FLAG_CC) == BROADCAST_FLAG_CC;
	}

	public boolean isSAP()
	{
	    return getBroadcastFlags() != null && (getBroadcastFlags() & BROADCAST_FLAG_SAP) == BROADCAST_FLAG_SAP;		
	}
	
	public boolean isSdkLive()
	{
	    return getBroadcastFlags() != null && (getBroadcastFlags() & BROADCAST_FLAG_SDKLIVE) == BROADCAST_FLAG_SDKLIVE;		
	}


}
