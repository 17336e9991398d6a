/*
 * Plain holder for cache bookkeeping values: a DVR cache version, a last-update time, a server id
 * and two timestamps, each read and written through its own getter and setter.
 */
package com.att.android.uverse;

public class CacheState
{
	
	/**
	 * All fields start as null and the getters return them unchanged, so callers must treat null
	 * as unset.
	 */
	Integer dvrCacheVersion = null;
	Long dvrLastDateUpdated = null;
	String serverID = null;
	Long assetTS = null;
	Long eventTS = null;

	public Integer getDvrCacheVersion()
	{
		return dvrCacheVersion;
	}
	
	public void setDvrCacheVersion(Integer dvrCacheVersion)
	{
		this.dvrCacheVersion = dvrCacheVersion;
	}
	
	public Long getDvrLastDateUpdated()
	{
		return dvrLastDateUpdated;
	}
	
	public void setDvrLastDateUpdated(Long dvrLastDateUpdated)
	{
		this.dvrLastDateUpdated = dvrLastDateUpdated;
	}
	
	public String getServerID()
	{
		return serverID;
	}
	
	public void setServerID(String serverID)
	{
		this.serverID = serverID;
	}
	
	public Long getAssetTS()
	{
		return assetTS;
	}
	
	public void setAssetTS(Long assetTS)
	{
		this.assetTS = assetTS;
	}
	
	public Long getEventTS()
	{
		return eventTS;
	}
	
	public void setEventTS(Long eventTS)
	{
		this.eventTS = eventTS;
	}
		
}
