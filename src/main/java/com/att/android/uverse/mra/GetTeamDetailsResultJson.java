/*
 * Gson target for a GetTeamDetails reply. It holds the status code and description, the team's
 * descriptive fields and its list of shows. SerializedName maps each field to its JSON key, and
 * each getter returns its field as mapped.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.mra.show_schedule.ShowJson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Json data object represents the Team object and list of Shows for the team.
 * 
 */
public class GetTeamDetailsResultJson implements JsonResponse {
    @SuppressWarnings("unused")
    @SerializedName("SCode")
    int _SCode;
    @SuppressWarnings("unused")
    @SerializedName("SDesc")
    private String _SDesc = "";

    @SuppressWarnings("unused")
    @SerializedName("Name")
    private String _name = "";
    @SuppressWarnings("unused")
    @SerializedName("SportDesc")
    private String _sportDesc = "";
    @SuppressWarnings("unused")
    @SerializedName("TeamURL")
    private String _teamUrl = "";
    @SuppressWarnings("unused")
    @SerializedName("VenueName")
    private String _venueName = "";
    @SuppressWarnings("unused")
    @SerializedName("Location")
    private String _location = "";
    @SuppressWarnings("unused")
    @SerializedName("League")
    private String _league = "";

    @SuppressWarnings("unused")
    @SerializedName("Shows")
    private List<ShowJson> shows = Collections.emptyList();

    public int getCode() {
        return _SCode;
    }

    public String getDesc() {
        return _SDesc;
    }

    public String getName() {
        return _name;
    }

    public String getSportDesc() {
        return _sportDesc;
    }

    public String getTeamUrl() {
        return _teamUrl;
    }

    public String getVenueName() {
        return _venueName;
    }

    public String getLocation() {
        return _location;
    }

    public String getLeague() {
        return _league;
    }

    public List<ShowJson> getShows() {
        return shows;
    }
}
