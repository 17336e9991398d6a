package com.att.android.uverse.tablet.usecase.search.text_summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds text search results split into five lists: cast and crew, channels, shows, VOD items and
 * teams. Each setter replaces a whole list, and each getter returns the stored list itself, so
 * callers can change its contents.
 */
public class SearchTextSummary {

    /**
     * Every list starts as an empty ArrayList, so a getter returns an empty list rather than null
     * until a setter is called. A setter given null makes the matching getter return null.
     */
    private List<CastCrewSummary> castCrew = new ArrayList<>();
    private List<ChannelSummary> channel = new ArrayList<>();
    private List<ShowSummary> shows = new ArrayList<>();
    private List<VodSummary> vods = new ArrayList<>();
    private List<TeamSummary> teams = new ArrayList<>();

    public List<CastCrewSummary> getCastCrews() {
        return castCrew;
    }
    public void setCastCrews(List<CastCrewSummary> castCrew) { this.castCrew = castCrew; }

    public void setChannels(List<ChannelSummary> channel) { this.channel = channel; }
    public List<ChannelSummary> getChannels() {
        return channel;
    }


    public void setShows(List<ShowSummary> shows) {this.shows = shows;}

    public void setVods(List<VodSummary> vods) {this.vods = vods;}
    public void setTeams(List<TeamSummary> teams) { this.teams = teams; }
   public List<ShowSummary> getShows() {
        return shows;
    }

    public List<VodSummary> getVods() {
        return vods;
    }

    public List<TeamSummary> getTeams() {
        return teams;
    }

}
