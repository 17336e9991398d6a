package com.att.android.uverse;

/*
 * An interface for a Show data type that represents a variety of information
 * about the episodes themselves, such as the episode number, the season 
 * number, and the original air date.
 */

public interface EpisodicShowInfo {
    /*
     * Return a Long containing the date on which the episode was originally 
     * aired on US television (if there is a US broadcast date). 
     */
    public Long getOriginalAirDateUS();
    
    /*
     * Return an Integer containing the episode number. Usually a sequential 
     * index (i.e. episodes start at 1 and increase by 1 with each episode), 
     * though some shows specify the episode relative to other episodes in the 
     * season.
     */
    public Integer getEpisodeNumber();
    
    /*
     * Return an Integer containing the season number. Usually a sequential 
     * index (i.e. seasons start at 1 and increase by 1 with each season).
     */
    public Integer getSeasonNumber();
}
