package com.att.android.uverse.mra.json.myuverse;

import java.util.List;

/**
 * In the JSON implementation, title and card URL default to empty strings when absent, but rating
 * stays null.
 */
public interface FavoriteShowDTO {
    /**
     * Returns the show id.
     *
     * @return Show id
     */
    int getShowId();

    /**
     * Returns a list of GetFavoritesResponseJson.FavoriteShowVODShowsJson that
     * contains a VODShowID, ShowTitle, and NetworkID
     *
     * @return List of objects with VODShowID, ShowTitle, and NetworkID
     */
    List<GetFavoritesResponseJson.FavoriteShowVODShowsJson> getFavoriteShowVODShowsJsonList();

    /**
     * Returns the title of a favorite show.
     *
     * @return Show title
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
     * Returns the rating for the show.
     *
     * @return a String representing the show rating
     */
    String getRating();

    /**
     * True when bit value 128 is set in ShowFlags2; for example, 130 gives true and 2 gives false.
     */
    boolean isSpanish();
}
