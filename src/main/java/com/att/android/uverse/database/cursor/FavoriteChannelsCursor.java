/*
 * Maps the current row to a FavoriteChannel and picks a linear or a non-linear channel builder
 * from the row's id value. A positive id selects the linear builder keyed by that id. Otherwise
 * the non-linear builder is keyed by ext_live_channel_id. Tuner position, name and call sign are
 * then set on whichever builder was chosen, and it is built.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteChannelData;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;

/**
 * SQLiteCursor implementation that wraps and maps cursor results in to
 * {@link FavoriteChannel} objects.
 */
public class FavoriteChannelsCursor extends LoggedCursor implements ObjectCursor {

    public FavoriteChannelsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    /**
     * Retrieve the FavoriteChannel object from the database
     */
    @Override
    public Object getObject() {
        return getFavoriteChannel();
    }

    /**
     * Picks the builder by the sign of id. For example, id 42 gives a linear builder with ID 42,
     * while id 0 or a negative id gives a non-linear builder whose ID is externalLiveChannelId,
     * such as 7.
     */
    private FavoriteChannelData.FavoriteChannelDataBuilder initFavoriteChannelDataBuilder(int id, int externalLiveChannelId) {
        FavoriteChannelData.FavoriteChannelDataBuilder favoriteChannelDataBuilder;
        if (id > 0) {
            favoriteChannelDataBuilder = new FavoriteLinearChannelData.FavoriteLinearChannelDataBuilder();
            favoriteChannelDataBuilder.setId(id);
        } else {
            favoriteChannelDataBuilder = new FavoriteNonLinearChannelData.FavoriteNonChannelDataBuilder();
            favoriteChannelDataBuilder.setId(externalLiveChannelId);
        }
        
        return favoriteChannelDataBuilder;
    }
    
    public FavoriteChannel getFavoriteChannel() {
        checkPosition();

        int columnIndex = getColumnIndex("id");
        // Zero also stands for a missing or NULL id column, so such rows take the non-linear path.
        int id = 0;
        if (columnIndex != -1 && !isNull(columnIndex)) {
            id = getInt(columnIndex);
        }

        columnIndex = getColumnIndex("ext_live_channel_id");
        int externalLiveChannelId = 0;
        if (columnIndex != -1 && !isNull(columnIndex)) {
            externalLiveChannelId = getInt(columnIndex);
        }
        
        FavoriteChannelData.FavoriteChannelDataBuilder favoriteChannelDataBuilder = initFavoriteChannelDataBuilder(id, externalLiveChannelId);
                
        columnIndex = getColumnIndex("tuner_position");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            favoriteChannelDataBuilder.setTunerPosition(getInt(columnIndex));
        }

        // The id is set again only on the linear path. The guard stops a zero or negative id from
        // replacing the non-linear builder's ID, which came from ext_live_channel_id.
        columnIndex = getColumnIndex("id");
        if (id > 0 && columnIndex != -1 && !isNull(columnIndex)) {
            favoriteChannelDataBuilder.setId(getInt(columnIndex));
        }

        // Name and call sign apply to both builder kinds and are left at the builder's defaults
        // when absent.
        columnIndex = getColumnIndex("name");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            favoriteChannelDataBuilder.setName(getString(columnIndex));
        }

        columnIndex = getColumnIndex("call_sign");
        if (columnIndex != -1 && !isNull(columnIndex)) {
            favoriteChannelDataBuilder.setCallSign(getString(columnIndex));
        }

        return favoriteChannelDataBuilder.build();
    }

}
