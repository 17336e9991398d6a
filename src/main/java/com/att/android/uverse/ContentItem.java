/*
 * Serializable record of one catalog content item: IDs, season and episode, titles, description,
 * several Long dates, duration, sort order and show flags. Each field stays null until set.
 * equalsServiceObject matches items by content ID alone, and getDurationMinutes turns the stored
 * duration into whole minutes.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class ContentItem implements ServerEquatableInterface, Serializable {
	private static final long serialVersionUID = -1436824262067513105L;
	Long contentID=null;
    Long categoryID=null;
    Integer showID=null;
    Integer showSeason=null;
    Integer episodeNumber=null;
    String seriesName=null;
    String subTitle=null;
    String description=null;
    Long publicationDate=null;
    Long expiryDate=null;
    Long retentionTime=null;
    Long airingDate=null;
    Integer duration=null;
    Integer sortOrder=null;
    Integer showFlags=null;
	public Long getContentID() {
		return contentID;
	}
	public void setContentID(Long contentID) {
		this.contentID = contentID;
	}
	public Long getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(Long categoryID) {
		this.categoryID = categoryID;
	}
	public Integer getShowID() {
		return showID;
	}
	public void setShowID(Integer showID) {
		this.showID = showID;
	}
	public Integer getShowSeason() {
		return showSeason;
	}
	public void setShowSeason(Integer showSeason) {
		this.showSeason = showSeason;
	}
	public Integer getEpisodeNumber() {
		return episodeNumber;
	}
	public void setEpisodeNumber(Integer episodeNumber) {
		this.episodeNumber = episodeNumber;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Long getPublicationDate() {
		return publicationDate;
	}
	public void setPublicationDate(Long publicationDate) {
		this.publicationDate = publicationDate;
	}
	public Long getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Long expiryDate) {
		this.expiryDate = expiryDate;
	}
	public Long getRetentionTime() {
		return retentionTime;
	}
	public void setRetentionTime(Long retentionTime) {
		this.retentionTime = retentionTime;
	}
	public Long getAiringDate() {
		return airingDate;
	}
	public void setAiringDate(Long airingDate) {
		this.airingDate = airingDate;
	}
	public Integer getDuration() {
		return duration;
	}
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	/**
	   * Get duration in minutes
	   * 
	   * @return Minutes
	   */
	public int getDurationMinutes() {
    	// Divides the duration by 60 in float and rounds half up, so 90 gives 1.5 and then 2, and
    	// 89 gives 1.48 and then 1. A null duration throws NullPointerException when it is
    	// unboxed, so the duration must be set before this is called.
    	return Math.round((float)getDuration()/(float)60);
    }
	public Integer getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	public Integer getShowFlags() {
		return showFlags;
	}
	public void setShowFlags(Integer showFlags) {
		this.showFlags = showFlags;
	}
    
    @Override
    public boolean equalsServiceObject(Object o) {
        boolean isEqual = false;
        if (o instanceof ContentItem){
            ContentItem ci = (ContentItem) o;
            // Matches items on contentID alone. This item's contentID must be non-null, while a
            // null on the other item just yields false.
            isEqual = this.getContentID().equals(ci.getContentID());
        }
        return isEqual;
    }
    
    @Override
	public String toString() {
    	// Builds a debug string with each field as name=value, so unset fields print as "null".
    	return "ContentItem:contentID="+this.contentID+"; categoryID="+categoryID
    	+"; showID="+showID+"; showSeason="+showSeason
    	+"; episodeNumber="+episodeNumber+"; subTitle="+subTitle
    	+"; description="+description+"; publicationDate="+publicationDate
    	+"; expiryDate="+expiryDate+"; retentionTime="+retentionTime
    	+"; airingDate="+airingDate+"; duration="+duration
    	+"; sortOrder="+sortOrder+"; showFlags="+showFlags+"; ";
    }

    
}
