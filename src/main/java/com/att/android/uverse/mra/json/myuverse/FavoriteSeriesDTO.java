package com.att.android.uverse.mra.json.myuverse;

import java.util.List;

public interface FavoriteSeriesDTO {
    /**
     * Returns the series id.
     *
     * @return Series id
     */
    int getSeriesId();

    /**
     * The JSON implementation starts this as an empty list, so a missing VODShows key gives an
     * empty list rather than null.
     */
    List<GetFavoritesResponseJson.FavoriteSeriesVODShowsJson> getFavoriteSeriesVODShowsList();

    /**
     * Returns the name of a favorite series.
     *
     * @return Series name
     */
    String getTitle();

    /**
     * Returns URL of the show card.
     *
     * @return Show card URL
     */
    String getShowCardUrl();

    /**
     * Returns the sort order.
     *
     * @return an integer representing the order
     */
    int getSortOrder();

    /**
     * Returns the rating for the series.
     *
     * @return a String representing the show rating
     */
    String getRating();

    /**
     * True when bit value 128 is set in the series' ShowFlags2.
     */
    boolean isSpanish();
}
