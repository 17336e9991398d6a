/*
 * Reads the current row into a FavoriteSeries. The series ID, VOD series ID and network ID form a
 * FavoriteSeriesId, which is then combined with the title, show card URL, sort order and rating
 * into a FavoriteSeriesData. A missing or NULL column falls back to 0 for numbers and an empty
 * string for text, so an absent column leaves no field null.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteSeriesData;
import com.att.android.uverse.model.favorite.FavoriteSeriesId;

/**
 * SQLiteCursor implementation that wraps and maps cursor results in to
 * {@link FavoriteSeries} objects.
 */
public class FavoriteSeriesCursor extends LoggedCursor implements ObjectCursor {

    public FavoriteSeriesCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    /**
     * Retrieve the FavoriteSeries object from the database
     */
    @Override
    public Object getObject() {
        // Each call builds a new FavoriteSeries from the row under the cursor.
        return getFavoriteSeries();
    }

    public FavoriteSeries getFavoriteSeries() {
        checkPosition();

        // Fallbacks for absent or NULL columns, passed to the builders unchanged. For example, a
        // row without sortOrder gets sort order 0, and one without rating gets an empty rating.
        int seriesId = 0;
        String vodSeriesId = "";
        int networkId = 0;
        String showTitle = "";
        String showCardUrl = "";
        int sortOrder = 0;
        String rating = "";

        int columnIndex = getColumnIndex("seriesId");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            seriesId = getInt(columnIndex);
        }

        columnIndex = getColumnIndex("vodSeriesId");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            vodSeriesId = getString(columnIndex);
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

        // The three identifying values are built into their own ID object first, because the
        // series data builder takes that object rather than the separate values.
        FavoriteSeriesId favoriteSeriesId = new FavoriteSeriesId.FavoriteSeriesIdBuilder().setSeriesId(seriesId)
                .setVodSeriesId(vodSeriesId)
                .setNetworkId(networkId)
                .build();

        // Every field is set even when it holds only its fallback, so the built series always has
        // a title, card URL, sort order and rating.
        FavoriteSeries favSeries = new FavoriteSeriesData.FavoriteSeriesDataBuilder().setFavoriteSeriesId(favoriteSeriesId)
                .setTitle(showTitle)
                .setShowCardUrl(showCardUrl)
                .setSortOrder(sortOrder)
                .setRating(rating)
                .build();

        return favSeries;
    }
}
