/*
 * Reads the current row of a programme guide query into an EPGShowBroadcast and splits the columns
 * between the show and a separate Broadcast that describes one airing. The ID, titles, series,
 * show flags and card image parts go onto the show. Tuner position, times, channel, broadcast
 * flags and blackout flags go onto the Broadcast, which is attached to the show after all columns
 * are read. A column that is missing from the result or holds NULL is skipped.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.Broadcast;
import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * SQLiteCursor implementation that wraps and maps cursor results in to
 * {@link EPGShowBroadcast} objects. Mapping is based on table aliases
 * defined on each column.
 */
public class EPGShowBroadcastResultsCursor extends LoggedCursor implements TypedObjectCursor<EPGShowBroadcast> {

    /**
     * Labels must match the column aliases the query produces, and a label the query omits is not
     * read.
     */
    private static final String COLUMN_SHOW_ID = "ShowID";

    private static final String COLUMN_TITLE = "Title";

    private static final String COLUMN_SUBTITLE = "SubTitle";

    private static final String COLUMN_TUNER_POSITION = "TunerPosition";

    private static final String COLUMN_START_TIME = "StartTime";

    private static final String COLUMN_END_TIME = "EndTime";

    private static final String COLUMN_SHOW_FLAGS = "ShowFlags";

    private static final String COLUMN_BROADCAST_FLAGS = "BroadcastFlags";

    private static final String COLUMN_SERIES_ID = "SeriesID";

    private static final String COLUMN_CHANNEL_ID = "ChannelID";

    private static final String COLUMN_SHOW_CARD_IMAGE_URL_PARAM = "CardImageURLParam";

    private static final String COLUMN_ImageURL_URL_STRING = "URLString";

    private static final String COLUMN_BLACKOUT_FLAGS = "LiveBlackoutDeviceFlags";

    public EPGShowBroadcastResultsCursor(final SQLiteDatabase db, final SQLiteCursorDriver driver, final String editTable,
            final SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    /**
     * Typed through TypedObjectCursor, so callers get an EPGShowBroadcast without casting. Each
     * call builds a new one from the current row.
     */
    @Override
    public EPGShowBroadcast getObject() {
        return getEPGShowBroadcast();
    }

    /**
     * Get EPGShowBroadcast object from the database.
     * 
     * @return EPGShowBroadcast object
     */
    public EPGShowBroadcast getEPGShowBroadcast() {
        // The cursor must be on a row before any value is read.
        checkPosition();

        final EPGShowBroadcast epgShowBroadcast = new EPGShowBroadcast();
        // Collects the airing details apart from the show and is linked to it only at the end of
        // this method.
        final Broadcast broadcast = new Broadcast();

        int columnIndex = getColumnIndex(COLUMN_SHOW_ID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            epgShowBroadcast.setShowID(getInt(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_TITLE);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            epgShowBroadcast.setTitle(getString(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_SUBTITLE);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            epgShowBroadcast.setSubTitle(getString(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_SERIES_ID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            epgShowBroadcast.setSeriesID(getInt(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_SHOW_FLAGS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            epgShowBroadcast.setShowFlags(getLong(columnIndex));
        }

        // From here on, most values describe the airing and go onto the Broadcast, not the show.
        // The two card image parts are the exception.
        columnIndex = getColumnIndex(COLUMN_TUNER_POSITION);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            broadcast.setTunerPosition(getInt(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_START_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            broadcast.setStartTime(getLong(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_END_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            broadcast.setEndTime(getLong(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_CHANNEL_ID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            broadcast.setChannelID(getInt(columnIndex));
        }

        columnIndex = getColumnIndex(COLUMN_BROADCAST_FLAGS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            broadcast.setBroadcastFlags(getInt(columnIndex));
        }
        
        // The card image comes in two parts: CardImageURLParam becomes the card URL name and
        // URLString becomes the card URL path. Each is set on its own, so either can be missing
        // without affecting the other.
        columnIndex = getColumnIndex(COLUMN_SHOW_CARD_IMAGE_URL_PARAM);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	epgShowBroadcast.setCardURLName(getString(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_ImageURL_URL_STRING);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	epgShowBroadcast.setCardURLPath(getString(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_BLACKOUT_FLAGS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
            broadcast.setBlackoutFlags(getInt(columnIndex));
        }
        

        // Set in every case, so the returned show always carries a Broadcast, even when none of
        // the airing columns were in the result and it holds only its defaults.
        epgShowBroadcast.setBroadcast(broadcast);

        return epgShowBroadcast;
    }
}
