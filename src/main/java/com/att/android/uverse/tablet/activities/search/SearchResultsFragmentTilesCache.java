/*
 * Holds search state shared between result screens: a tile array for each display type, the query
 * text and a tap count, with clear() to discard it. getPresentationModels can return null for a
 * type that has no stored tiles.
 */
package com.att.android.uverse.tablet.activities.search;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;

public interface SearchResultsFragmentTilesCache {

    void setPresentationModels(DisplayType displayType, @Nullable SearchResultTile[] presentationModels);

    void setNumOfTaps(int aNumOfTaps);
    int getNumOfTaps();

    void setQuery(String aQuery);
    String getQuery();


    /**
     * returns a valid array of {@link SearchResultTile} , or
     * null if doesn't exists
     */
    @Nullable
    SearchResultTile[] getPresentationModels(DisplayType displayType);

    void clear();
}
