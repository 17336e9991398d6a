/*
 * Episode extends Show with episodic data: description, cast list, season and episode numbers, a
 * content ID and a US original air date. It also holds a runtime in seconds and an on-air flag.
 * The fields are plain holders with no validation. The boxed ones start as null; runtime starts at
 * 0 and the flag at false.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.EpisodicShowInfo;

import java.util.ArrayList;

public class Episode extends Show implements EpisodicShowInfo {

	private static final long serialVersionUID = 1L;

	
	private String description = null;
	private ArrayList<CastMember>  cast = null;
	private Integer episodeNumber = null;
	private Integer qpEpisodeID = null;
	private Integer seasonNumber = null;
	private Long usOriginalAirDate = null;
    private int runtimeSec;
    private boolean onAir;



    public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this episode.
	 */
	public ArrayList<CastMember> getCast() {
		return cast;
	}
	public void setCast(ArrayList<CastMember> cast) {
		this.cast = cast;
	}
	@Override
	public Integer getEpisodeNumber() {
		return episodeNumber;
	}
	public void setEpisodeNumber(Integer episodeNumber) {
		this.episodeNumber = episodeNumber;
	}
	
	/**
	 * Always null, so readers through this method see no air date even when usOriginalAirDate is
	 * set.
	 */
	@Override /* Episodes use getUsOriginalAirDate() instead */ public Long getOriginalAirDateUS(){return null;}
	
	public Long getUsOriginalAirDate() {
		return usOriginalAirDate;
	}
	public void setUsOriginalAirDate(Long usOriginalAirDate) {
		this.usOriginalAirDate = usOriginalAirDate;
	}
	public Integer getQpEpisodeID() {
		return qpEpisodeID;
	}
	public void setQpEpisodeID(Integer qpEpisodeID) {
		this.qpEpisodeID = qpEpisodeID;
	}

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
	
	public Integer getSeasonNumber() {
		return seasonNumber;
	}

    /**
     * 0 when never set, since the field is a primitive.
     */
    public int getRuntimeSec() {
        return runtimeSec;
    }

    public void setRuntimeSec(int runtimeSec) {
        this.runtimeSec = runtimeSec;
    }

    public boolean isOnAir() {
        return onAir;
    }

    public void setOnAir(boolean onAir) {
        this.onAir = onAir;
    }
}
