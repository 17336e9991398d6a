/*
 * Reads the current row into a FavoriteShow. The show ID, VOD show ID and network ID form a
 * FavoriteShowId, which is combined with the title, show card URL, sort order and rating into a
 * FavoriteShowData. A missing or NULL column falls back to 0 for numbers and an empty string for
 * text. The showTitle, showCardUrl, networkId, sortOrder and rating labels are the same as those
 * the series cursor reads.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteShowData;
import com.att.android.uverse.model.favorite.FavoriteShowId;

/**
 * SQLiteCursor implementation that wraps and maps cursor results in to
 * {@link FavoriteShow} objects.
 */
public class FavoriteShowsCursor extends LoggedCursor implements ObjectCursor {

    public FavoriteShowsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    /**
     * Retrieve the FavoriteShow object from the database
     */
    @Override
    public Object getObject() {
        // Each call builds a new FavoriteShow from the row under the cursor.
        return getFavoriteShow();
    }

    public FavoriteShow getFavoriteShow() {
        // The cursor must be on a row before any column is read.
        checkPosition();

        // Fallbacks for absent or NULL columns. For example, a row whose vodShowId is NULL
        // produces an ID object with an empty VOD show ID rather than null.
        int showId = 0;
        String vodShowId = "";
        int networkId = 0;
        String showTitle = "";
        String showCardUrl = "";
        int sortOrder = 0;
        String rating = "";

        int columnIndex = getColumnIndex("showId");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            showId = getInt(columnIndex);
        }

        columnIndex = getColumnIndex("vodShowId");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            vodShowId = getString(columnIndex);
        }

        columnIndex = getColumnIndex("networkId");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            networkId = getInt(columnIndex);
        }

        columnIndex = getColumnIndex("showTitle");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            showTitle = getString(columnIndex);
        }

        columnIndex = getColumnIndex("showCardUrl");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            showCardUrl = getString(columnIndex);
        }

        columnIndex = getColumnIndex("sortOrder");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            sortOrder = getInt(columnIndex);
        }

        columnIndex = getColumnIndex("rating");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            rating = getString(columnIndex);
        }
        
        // The identifying values go into their own ID object first, because the show data builder
        // takes that object rather than the three separate values.
        FavoriteShowId favoriteShowId = new FavoriteShowId.FavoriteShowIdBuilder().setShowId(showId)
                                                                   .setVodShowId(vodShowId)
                                                                   .setNetworkId(networkId)
                                                                   .build();

        // Title, card URL, sort order and rating are set next to the ID. Each is passed even when
        // it holds only its fallback, so the built show has every field filled.
        FavoriteShow favoriteShow = new FavoriteShowData.FavoriteShowDataBuilder().setFavoriteShowId(favoriteShowId)
                                                                     .setTitle(showTitle)
                                                                     .setShowCardUrl(showCardUrl)
                                                                     .setSortOrder(sortOrder)
                                                                     .setRating(rating)
                                                                     .build();

        return favoriteShow;
    }
}
