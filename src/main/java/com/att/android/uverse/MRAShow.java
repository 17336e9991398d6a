/*
 * Show-and-broadcast entry with added fields for description, queue-player series and episode IDs,
 * call sign and a summary count. Its constructor supplies an empty Broadcast, so the forwarding
 * accessors of EPGShowBroadcast work on a new instance right away.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class MRAShow  extends EPGShowBroadcast implements Serializable {
    
   private static final long serialVersionUID = 1L;
    private String description = null;
    private Integer qpSeriesID = null;
    private Integer qpEpisodeID = null;
    private String channelCallSign = null;
    private Integer summaryCount = null;    
    
    public MRAShow () {
        // Without this Broadcast, every inherited broadcast getter or setter would throw
        // NullPointerException on a fresh instance.
        setBroadcast(new Broadcast());
    }
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    
	public Integer getQpSeriesID() {
		return qpSeriesID;
	}

	public void setQpSeriesID(Integer qpSeriesID) {
		this.qpSeriesID = qpSeriesID;
	}
	
    public Integer getQpEpisodeID() {
        return qpEpisodeID;
    }
    
    public void setQpEpisodeID(Integer qpEpisodeID) {
    	this.qpEpisodeID = qpEpisodeID;
    }
    
    public String getChannelCallSign() {
    	return channelCallSign;
    }
    
    public void setChannelCallSign(String channelCallSign) {
    	this.channelCallSign = channelCallSign;
    }
    
    public void setSummaryCount(Integer summaryCount) {
        this.summaryCount = summaryCount;
    }
    
    public Integer getSummaryCount(){
        return summaryCount;
    }
    
    @Override
    public String toString() {
    	// Returns the show title, which is null while no title is set.
    	return getTitle();
    }
}
