/*
 * Builds a FavoriteCastMember from the current row by reading the id, name, celebrity image URL
 * and image credit columns and passing them to a builder.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteCastMemberData;

/**
 * SQLiteCursor implementation that wraps and maps cursor results in to
 * {@link FavoriteCastMember} objects.
 */
public class FavoriteCastMembersCursor extends LoggedCursor implements ObjectCursor {

    public FavoriteCastMembersCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    /**
     * Retrieve the FavoriteCastMember object from the database
     */
    @Override
    public Object getObject() {
        // Returns a new cast member on every call, built from the row under the cursor.
        return getFavoriteCastMember();
    }

    public FavoriteCastMember getFavoriteCastMember() {
        checkPosition();

        // Fallbacks for a missing or NULL column: the builder then gets 0 for the ID and empty
        // strings, not null, for the three text fields.
        int id = 0;
        String castMemberName = "";
        String celebrityImageUrl = "";
        String celebrityImageCredit = "";

        int columnIndex = getColumnIndex("id");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            id = getInt(columnIndex);
        }

        columnIndex = getColumnIndex("name");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            castMemberName = getString(columnIndex);
        }

        columnIndex = getColumnIndex("celebrity_image_url");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            celebrityImageUrl = getString(columnIndex);
        }

        columnIndex = getColumnIndex("image_credit");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            celebrityImageCredit = getString(columnIndex);
        }

        // All four values, fallbacks included, are set on the builder for every row before build
        // is called.
        FavoriteCastMember favCastMember = new FavoriteCastMemberData.FavoriteCastMemberDataBuilder().setFavoriteCastMemberId(id)
                .setCastMemberName(castMemberName)
                .setCelebrityImageUrl(celebrityImageUrl)
                .setCelebrityImageCredit(celebrityImageCredit)
                .build();

        return favCastMember;
    }
}
