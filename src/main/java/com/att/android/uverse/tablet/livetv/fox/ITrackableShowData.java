/*
 * Show details an analytics tracker reads to describe what is playing: call sign, title, subtitle,
 * series, season, episode, air date, start and end times.
 */
package com.att.android.uverse.tablet.livetv.fox;

public interface ITrackableShowData {

	public String getChannelCallSign();
	
	public Long getAirDate();
	
	public Integer getEndTime();
	
	public Integer getEpisodeNumber();
	
	public Integer getSeasonNumber();
	
	public Integer getStartTime();
	
	public Integer getSeriesID();
	
	public String getTitle();
	
	public String getSubTitle();
}
