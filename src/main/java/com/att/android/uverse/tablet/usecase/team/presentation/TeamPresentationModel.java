/*
 * Read-only view of one team's details, assembled through the nested builder. The builder collects
 * name, sport description, team URL, venue, location, league and a show list through chained
 * setters, and build() hands them to the package-private constructor. Strings left unset stay
 * null, and the show list starts as an empty list. The class has getters only and no setters.
 */
package com.att.android.uverse.tablet.usecase.team.presentation;

import com.att.android.uverse.mra.show_schedule.ShowJson;

import java.util.Collections;
import java.util.List;

public class TeamPresentationModel {

    /**
     * Setters can be called in any order and more than once; the last value set wins.
     */
    public static class TeamPresentationModelBuilder {
        private String _name;
        private String _sportDesc;
        private String _teamUrl;
        private String _venueName;
        private String _location;
        private String _league;
        private List<ShowJson> _shows;

        public TeamPresentationModelBuilder() {
            // Defaults shows to an empty list, so a model built without setShows returns an empty
            // list instead of null; calling setShows(null) overrides this default.
            _shows = Collections.emptyList();
        }

        public TeamPresentationModelBuilder setName(String name) {
            _name = name;
            return this;
        }

        public TeamPresentationModelBuilder setSportDesc(String sportDesc) {
            _sportDesc = sportDesc;
            return this;
        }

        public TeamPresentationModelBuilder setTeamUrl(String teamUrl) {
            _teamUrl = teamUrl;
            return this;
        }

        public TeamPresentationModelBuilder setVenueName(String venueName) {
            _venueName = venueName;
            return this;
        }

        public TeamPresentationModelBuilder setLocation(String location) {
            _location = location;
            return this;
        }

        public TeamPresentationModelBuilder setLeague(String league) {
            _league = league;
            return this;
        }

        public TeamPresentationModelBuilder setShows(List<ShowJson> shows) {
            // Stores the caller's list reference as given, so any later change to that list shows
            // through the model.
            _shows = shows;
            return this;
        }

        public TeamPresentationModel build() {
            return new TeamPresentationModel(_name, _sportDesc, _teamUrl, _venueName, _location, _league, _shows);
        }
    }

    private String _name;
    private String _sportDesc;
    private String _teamUrl;
    private String _venueName;
    private String _location;
    private String _league;
    private List<ShowJson> _shows;

    /**
     * Package-private, so code outside this package has to go through the builder.
     */
    TeamPresentationModel(String name, String sportDesc, String teamUrl, String venueName, String location, String league, List<ShowJson> shows){
        _name = name;
        _sportDesc = sportDesc;
        _teamUrl = teamUrl;
        _venueName = venueName;
        _location = location;
        _league = league;
        _shows = shows;
    }

    public String getName(){
        return _name;
    }

    public String getSportDesc(){
        return _sportDesc;
    }

    public String getTeamUrl(){
        return _teamUrl;
    }

    public String getVenueName(){
        return _venueName;
    }

    public String getLocation(){
        return _location;
    }

    public String getLeague(){
        return _league;
    }

    /**
     * Returns the stored list itself; when setShows was never called this is
     * Collections.emptyList(), which throws on any attempt to add to it.
     */
    public List<ShowJson> getShows() {
        return _shows;
    }
}
