/*
 * Turns the current row of a series schedule query into an MRAShow, so callers can walk the
 * results and get model objects instead of reading columns. CachedSeriesScheduleCursorFactory
 * creates it when a query is run with that factory. getObject offers the same conversion through
 * ObjectCursor, which lets MergeObjectCursor combine it with other object cursors. Column
 * positions are looked up by name on every call, so the query may select any subset of the table's
 * columns.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.database.description.CacheDatabase;

public class CachedSeriesScheduleCursor extends LoggedCursor implements ObjectCursor{


    public CachedSeriesScheduleCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }



    public Object getObject(){
        return getMRAShow();
    }

    /**
     * Builds a new MRAShow on each call from the row the cursor is on. A column missing from the
     * query (getColumnIndex returns -1) or holding NULL is skipped, so that field keeps whatever
     * the MRAShow constructor set.
     */
    public MRAShow getMRAShow(){
        checkPosition();
        MRAShow s = new MRAShow();
        int col = -1;
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.BROADCAST_FLAGS.name);
        if (col != -1 && !isNull(col)) s.setBroadcastFlags(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.CHANNEL_CALL_SIGN.name);
        if (col != -1 && !isNull(col)) s.setChannelCallSign(getString(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.CHANNEL_ID.name);
        if (col != -1 && !isNull(col)) s.setChannelID(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.END_TIME.name);
        // Times are read with getLong; reading them with getInt would truncate values beyond the
        // int range.
        if (col != -1 && !isNull(col)) s.setEndTime(getLong(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.QP_EPISODE_ID.name);
        if (col != -1 && !isNull(col)) s.setQpEpisodeID(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.QP_SERIES_ID.name);
        if (col != -1 && !isNull(col)) s.setQpSeriesID(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.SERIES_ID.name);
        if (col != -1 && !isNull(col)) s.setSeriesID(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.SHOW_FLAGS.name);
        if (col != -1 && !isNull(col)) s.setShowFlags(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.SHOW_ID.name);
        if (col != -1 && !isNull(col)) s.setShowID(getInt(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.SHOW_TITLE.name);
        if (col != -1 && !isNull(col)) s.setTitle(getString(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.START_TIME.name);
        if (col != -1 && !isNull(col)) s.setStartTime(getLong(col));
        
        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.SUBTITLE.name);
        if (col != -1 && !isNull(col)) s.setSubTitle(getString(col));

        col = getColumnIndex(CacheDatabase.SeriesScheduleTable.Column.TUNER_POSITION.name);
        if (col != -1 && !isNull(col)) s.setTunerPosition(getInt(col));
        
        return s;
    }

}
