package com.att.android.uverse.mra.json.myuverse;

/**
 * The JSON implementation defaults name, image URL and title to empty strings, and nameId to 0.
 */
public interface FavoriteTeamDTO {
    /**
     * Returns the name of a favorite team.
     *
     * @return Team name
     */
    String getName();

    /**
     * Returns the name id of a favorite team.
     *
     * @return Team name id
     */
    int getNameId();

    /**
     * Returns URL of the team.
     *
     * @return TeamURL
     */
    String getImageUrl();

    /**
     * Returns the team title.
     *
     * @return team title
     */
    String getTitle();
}
