/*
 * Holds the enriched details of one show on top of the EPG broadcast data it extends:
 * descriptions, external and VOD identifiers, ratings, cast, images, similar shows and social
 * links. The constructor supplies an empty broadcast and empty cast, image and similar-show lists,
 * so the add methods work at once. The Twitter and Facebook lists stay null until set. Season
 * number, episode number and VOD network ID read as 0 when unset. Shows sort by start time and
 * then by tuner position, with positions above 1000 treated as streaming.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.Broadcast;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.EpisodicShowInfo;
import com.att.android.uverse.FacebookPage;
import com.att.android.uverse.MRAImage;
import com.att.android.uverse.TwitterAccount;

import java.util.ArrayList;

public class MRAShow extends EPGShowBroadcast implements EpisodicShowInfo, Comparable<MRAShow> {
    private String description = null;
    private String seriesDescription = null;
    private Integer qpSeriesID = null;
    private Integer qpEpisodeID = null;
    private String channelCallSign = null;
    private Integer summaryCount = null;
    /**
     * Starts at 0, but the setter accepts null, so getVODNetworkId maps null back to 0.
     */
    private Integer vodNetworkId = 0;
    /**
     * The VOD and locator strings start empty rather than null and are returned exactly as stored,
     * including a null passed to a setter.
     */
    private String vodShowId = "";
    private String vodSeriesId = "";
    private String seriesLocator = "";
    private String showLocator = "";
    private String freeWheelID = "";
    private String seriesEndDate = null;
    private String seriesStartDate = null;
    private String showReleaseYear = null;
    private String socialNetworkURL = null;
    private Float userRating = null;
    private String userRatingMovie = null;
    private Long originalAirDateUS = null;
    private Boolean UverseOLFlag = null;

    /**
     * Stored as nullable, but the getters report 0 when these are unset.
     */
    private Integer seasonNumber = null;
    private Integer episodeNumber = null;

    private String photoSwipeURL = null;


	/**
	 * Unlike the cast, image and similar-show lists, these are not created by the constructor and
	 * stay null until their setters run.
	 */
	ArrayList<TwitterAccount> twitterAccounts;
	ArrayList<FacebookPage> facebookPages;
	/**
	 * Primitive field, so it reads 0 until setShowFlags2 is called.
	 */
	private int showFlags2;

    ArrayList<CastMember> cast;
    ArrayList<MRAImage> showImages;
    ArrayList<MRAShow> similarShows;

    public MRAShow() {
        // Attaches a new empty Broadcast so the show never starts without one.
        this.setBroadcast(new Broadcast());
        this.cast = new ArrayList<CastMember>();
        this.showImages = new ArrayList<MRAImage>();
        this.similarShows = new ArrayList<MRAShow>();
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

    @Override
    public String getChannelCallSign() {
        return channelCallSign;
    }

    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }

    public void setSummaryCount(Integer summaryCount) {
        this.summaryCount = summaryCount;
    }

    public Integer getSummaryCount() {
        return summaryCount;
    }

    public void setSeriesDescription(String seriesDescription) {
        this.seriesDescription = seriesDescription;
    }

    public String getSeriesDescription() {
        return seriesDescription;
    }

    public String getSeriesEndDate() {
        return seriesEndDate;
    }

    public void setSeriesEndDate(String seriesEndDate) {
        this.seriesEndDate = seriesEndDate;
    }

    public String getSeriesStartDate() {
        return seriesStartDate;
    }

    public void setSeriesStartDate(String seriesStartDate) {
        this.seriesStartDate = seriesStartDate;
    }

    public String getShowReleaseYear() {
        return showReleaseYear;
    }

    public void setShowReleaseYear(String showReleaseYear) {
        this.showReleaseYear = showReleaseYear;
    }

    public String getSocialNetworkURL() {
        return socialNetworkURL;
    }

    public void setSocialNetworkURL(String socialNetworkURL) {
        this.socialNetworkURL = socialNetworkURL;
    }

    public Float getUserRating() {
        return userRating;
    }

    public void setUserRating(Float userRating) {
        this.userRating = userRating;
    }

    public String getUserRatingMovie() {
        return userRatingMovie;
    }

    public void setUserRatingMovie(String userRatingMovie) {
        this.userRatingMovie = userRatingMovie;
    }

    @Override
    public Long getOriginalAirDateUS() {
        return originalAirDateUS;
    }

    public void setOriginalAirDateUS(Long originalAirDateUS) {
        this.originalAirDateUS = originalAirDateUS;
    }

    public Boolean getUverseOLFlag() {
        return UverseOLFlag;
    }

    public void setUverseOLFlag(Boolean uverseOLFlag) {
        UverseOLFlag = uverseOLFlag;
    }

    public ArrayList<CastMember> getCast() {
        return cast;
    }

    /**
     * This replaces the list reference, so passing null makes a later addCast throw
     * NullPointerException. The same holds for setShowImages and setSimilarShows.
     */
    public void setCast(ArrayList<CastMember> cast) {
        this.cast = cast;
    }

    public void addCast(CastMember castMember) {
        this.cast.add(castMember);
    }

    public ArrayList<MRAImage> getShowImages() {
        return showImages;
    }

    public void setShowImages(ArrayList<MRAImage> showImages) {
        this.showImages = showImages;
    }

    public void addShowImage(MRAImage mraImage) {
        this.showImages.add(mraImage);
    }

    public ArrayList<MRAShow> getSimilarShows() {
    	return similarShows;
    }

    public void setSimilarShows(ArrayList<MRAShow> similarShows){
    	this.similarShows = similarShows;
    }

    public void addSimilarShow(MRAShow mraShow){
    	this.similarShows.add(mraShow);
    }

    @Override
    public Integer getSeasonNumber() {
        // Null maps to 0, so callers cannot tell an unset season from season 0. getEpisodeNumber
        // does the same.
        return seasonNumber != null ? seasonNumber : 0;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    @Override
    public Integer getEpisodeNumber() {
        return episodeNumber != null ? episodeNumber : 0;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getPhotoSwipeURL() {
        return photoSwipeURL;
    }

    public void setPhotoSwipeURL(String photoSwipeURL) {
        this.photoSwipeURL = photoSwipeURL;
    }

    public int getVODNetworkId() {
        return vodNetworkId == null ? 0 : vodNetworkId;
    }

    public String getVODShowId() {
        return vodShowId;
    }

    public String getVODSeriesId() {
        return vodSeriesId;
    }

    public String getSeriesLocator(){
        return seriesLocator;
    }

    public String getShowLocator(){
        return showLocator;
    }

    public String getFreeWheelID(){
        return freeWheelID;
    }

    public void setVodNetworkId(Integer vodNetworkId) {
        this.vodNetworkId = vodNetworkId;
    }

    public void setVodShowId(String vodShowId) {
        this.vodShowId = vodShowId;
    }

    public void setVodSeriesId(String vodSeriesId) {
        this.vodSeriesId = vodSeriesId;
    }

    public void setSeriesLocator(String seriesLocator) {
        this.seriesLocator = seriesLocator;
    }

    public void setShowLocator(String showLocator) {
        this.showLocator = showLocator;
    }

    public void setFreeWheelID(String freeWheelID) {
        this.freeWheelID = freeWheelID;
    }

    public ArrayList<TwitterAccount> getTwitterAccounts() {
        return twitterAccounts;
    }

    public void setTwitterAccounts(ArrayList<TwitterAccount> twitterAccounts) {
        this.twitterAccounts = twitterAccounts;
    }

    public ArrayList<FacebookPage> getFacebookPages() {
        return facebookPages;
    }

    public void setFacebookPages(ArrayList<FacebookPage> facebookPages) {
        this.facebookPages = facebookPages;
    }

    public void setShowFlags2(int  showFlags2) {
        this.showFlags2 = showFlags2;
    }

    public int getShowFlags2() {
        return this.showFlags2;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Equality is by show ID only, and two shows that both have null IDs count as equal. other
	 * must not be null, because its getShowID is called first.
	 */
	public boolean equals(MRAShow other) {
		Integer otherShowID = other.getShowID();
		return otherShowID == null ? this.getShowID() == null : otherShowID.equals(this.getShowID());
	}

	/**
	 * Orders shows by start time. On equal start times, shows on the same kind of
	 * position (TV, or streaming above 1000) are ordered by tuner position;
	 * otherwise the streaming position comes first.
	 */
    @Override
    public int compareTo(MRAShow another) {
        // Only the sign of the start-time difference is used. The tuner positions are compared the
        // same way.
        long diff = this.getStartTime() - another.getStartTime();
        int tunerPosDiff = this.getTunerPosition() - another.getTunerPosition();
        // Positions above 1000 count as streaming and positions at or below 1000 count as TV.
        // Exactly one of these two flags is true unless the positions are of different kinds.
        boolean areBothStreamingPositions = this.getTunerPosition() > 1000 && another.getTunerPosition() > 1000;
        boolean areBothTVPositions = this.getTunerPosition() <= 1000 && another.getTunerPosition() <= 1000;
        if (diff < 0) {
            // This means that shows from other will sort last if they have a later start time
            return -1;
        } else if (diff == 0) {
            // For example, at equal start times positions 5 and 12 give -1, and positions 1005 and
            // 12 give -1 because the streaming show sorts first.
            if (areBothTVPositions || areBothStreamingPositions) {
	            // This means that shows from other will sort last if they have a higher channel number
	            if (tunerPosDiff < 0) {
	                return -1;
	            } else if (tunerPosDiff > 0){
	                return 1;
	            } else {
	            	return 0;
	            }
            } else {
            	// This branch is reached only when exactly one side is above 1000, so this show's
            	// own position decides the order.
            	if (this.getTunerPosition() > 1000) {
            		return -1;
            	} else {
            		return 1;
            	}
            }
        } else {
            // This means that shows from other will sort first if they have an earlier start time
            return 1;
        }
    }
}
