/*
 * Holds search result tile arrays per DisplayType in memory, along with the last query string and
 * a tap count. As a Guice @Singleton, one instance is shared by everything that gets it from the
 * same injector.
 */
package com.att.android.uverse.tablet.activities.search;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.google.inject.Singleton;

import java.util.HashMap;

@Singleton
public class SearchResultsCacheImpl implements SearchResultsFragmentTilesCache {
    /**
     * A missing display type returns null from getPresentationModels, and setting a type again
     * replaces the stored array.
     */
    private final HashMap<DisplayType, SearchResultTile[]> presentationModels = new HashMap<DisplayType, SearchResultTile[]>();
    private String _query;
    private int _numOfTaps;

    public SearchResultsCacheImpl(){
    }

    /*
        Sets and gets SearchResultTiles per display type in memory
     */
    public SearchResultTile[] getPresentationModels(DisplayType type) {
        return presentationModels.get(type);
    }
    public void setPresentationModels(DisplayType type, SearchResultTile[] item){
        presentationModels.put(type, item);
    }


    public String getQuery() {
        return _query;
    }

    public void setQuery(String query) {
        this._query = query;
    }

    public int getNumOfTaps() {
        return _numOfTaps;
    }

    public void setNumOfTaps(int numOfTaps) {
        this._numOfTaps = numOfTaps;
    }

    /**
     * Removes only the tile arrays; the query and tap count keep their values.
     */
    public void clear(){
        presentationModels.clear();
    }
}
