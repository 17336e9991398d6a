/*
 * Extends the VOD show base view with the series the episode belongs to, including the series
 * title, description, locator and ids, plus the episode's season and episode numbers.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

public interface EnhancedVODEpisodeBaseData extends EnhancedVODShowBaseData {
    public String getSeriesDescription();

    public String getSeriesTitle();
    
    public String getVodSeriesId();
	
	public String getSeriesLocator();
	
	public int getSeriesId();
	
	public int getSeasonNumber();
	
	public int getEpisodeNumber();
	
	@Override
	public boolean equals(Object object);
	@Override
	public int hashCode();
}
