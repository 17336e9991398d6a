/*
 * Immutable value for one team hit of a text search, filled through TeamSummaryBuilder and read
 * through its getters when the team tiles are made.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

/**
 * Search-result summary for one sports team. Values are fixed through TeamSummaryBuilder.
 */
public class TeamSummary {

    private final String title;
    private final int nameID;
    private final String name;
    private final String teamURL;

    /**
     * Values are stored as given. title and name are both Strings, so their order here and in
     * build() must stay matched.
     */
    public TeamSummary(String title, int nameID, String name, String teamURL) {
        this.title = title;
        this.nameID = nameID;
        this.name = name;
        this.teamURL = teamURL;
    }

    public String getTitle() {
        return title;
    }

    public int getNameID() {
        return nameID;
    }

    public String getName() {
        return name;
    }

    public String getTeamURL() {
        return teamURL;
    }

    public static class TeamSummaryBuilder {
        private String title;
        private int nameID;
        private String name;
        private String teamURL;

        /**
         * Unset fields come out as null, or 0 for nameID. Each call returns a new object.
         */
        public TeamSummary build() {
            return new TeamSummary(title, nameID, name, teamURL);
        }

        public TeamSummaryBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TeamSummaryBuilder setNameID(int nameID) {
            this.nameID = nameID;
            return this;
        }

        public TeamSummaryBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public TeamSummaryBuilder setTeamURL(String teamURL) {
            this.teamURL = teamURL;
            return this;
        }
    }
}
