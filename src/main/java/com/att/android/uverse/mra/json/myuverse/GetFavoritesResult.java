package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.StatusCode;

import java.util.List;

/**
 * In GetFavoritesJsonMRAResult, every list getter returns a non-null list, empty when the response
 * had none, and all of them need parseResult to have run first.
 */
public interface GetFavoritesResult {



    /**
     * Retrieve the Series in the list of favorites
     *
     * @return the favorite series
     */
    List<FavoriteSeriesDTO> getFavoriteSeriesDTOs();

    /**
     * Retrieve the Shows in the list of favorites
     *
     * @return the favorite shows
     */
    List<FavoriteShowDTO> getFavoriteShowDTOs();

    /**
     * Retrieve the favorite channels
     *
     * @return the favorite channels
     */
    List<FavoriteChannelDTO> getFavoriteChannels();

    /**
     * Retrieve the favorite cast members
     *
     * @return the favorite cast members
     */
    List<FavoriteCastMemberDTO> getFavoriteCastMembers();

    /**
     * Retrieve the favorite teams
     *
     * @return the favorite teams
     */
    List<FavoriteTeamDTO> getFavoriteTeamsDTOs();

    /**
     * Retrieve the time that the favorites were last updated
     *
     * @return the timestamp for time of last update
     */
    long getsFavLastUpdated();

    /**
     * Returns the status code.
     */
    StatusCode getStatusCode();

}
