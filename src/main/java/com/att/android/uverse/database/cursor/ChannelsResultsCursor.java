package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.Channel;

/**
 * Cursor over channel rows. The column names below are literal strings, so a query that renames or
 * drops a column leaves that field unset without any error.
 */
public class ChannelsResultsCursor extends LoggedCursor  implements ObjectCursor{


    
    /**
     * A convenience value for the column which contains the tuner position
     */
    private static final String COLUMN_CHANNEL_NUMBER = "channelnumber";

    /**
     * A convenience value for the column which contains the channel ID
     */
    private static final String COLUMN_CHANNEL_ID = "channelid";

    /**
     * A convenience value for the column which contains the favorite indicator for this channel
     */
    private static final String COLUMN_FAVORITE = "favorite";

    /**
     * A convenience value for the column which contains the call letters for the channel
     */
    private static final String COLUMN_CALL_LETTERS = "callletters";

    /**
     * A convenience value for the column which contains the channel name for the service
     */
    private static final String COLUMN_CHANNEL_NAME = "channelname";

    /**
     * A convenience value for the column which contains the channel image version
     */
    private static final String COLUMN_ICON_VERSION = "iconversion";

    /**
     * A convenience value for the column which contains the channel logo ID for the channel
     */
    private static final String COLUMN_CHANNEL_LOGO_ID = "channellogoid";

    

    public ChannelsResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }


    public Object getObject(){
        return getChannel();
    }
    /**
     * Builds a new Channel from the current row. Absent or NULL columns leave the Channel's
     * default value in place.
     */
    public Channel getChannel(){
        checkPosition();
        Channel chan = new Channel();
    
        // The "channelnumber" column is stored as the tuner position.
        int columnIndex = getColumnIndex(COLUMN_CHANNEL_NUMBER);
        if (columnIndex != -1 && !isNull(columnIndex)){
            chan.setTunerPosition(getInt(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_CHANNEL_ID);
        if (columnIndex != -1 && !isNull(columnIndex)){
            chan.setChannelID(getInt(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_FAVORITE);
        if (columnIndex != -1 && !isNull(columnIndex)){
            // Only the value 1 marks a favorite. 0, 2 or any other integer means not a favorite.
            chan.setFavoriteChannelFlag(getInt(columnIndex) == 1 ? true : false);
        }
        
        columnIndex = getColumnIndex(COLUMN_CALL_LETTERS);
        if (columnIndex != -1 && !isNull(columnIndex)){
            chan.setChannelCallSign(getString(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_CHANNEL_NAME);
        if (columnIndex != -1 && !isNull(columnIndex)){
            chan.setChannelName(getString(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_ICON_VERSION);
        if (columnIndex != -1 && !isNull(columnIndex)){
            chan.setChannelImageVersion(getInt(columnIndex));
        }
        
        columnIndex = getColumnIndex(COLUMN_CHANNEL_LOGO_ID);
        if (columnIndex != -1 && !isNull(columnIndex)){
            chan.setChannelLogoID(getInt(columnIndex));
        }
    
        return chan;
    }

}
