/*
 * Reads each row of a VOD content query as a ContentItem. The column-to-field mapping is left to
 * VODContentPopulator, so it matches the items that VodSeriesResultsCursor builds.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.ContentItem;
import com.att.android.uverse.database.cursor.util.VODContentPopulator;

public class VodContentResultsCursor extends LoggedCursor implements ObjectCursor{

    public static final String TAG = "VodContentResultsCursor";



    public VodContentResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }


    public Object getObject(){
        return getVodContent();
    }
    /**
     * Builds a fresh ContentItem on each call from the current row.
     */
    public ContentItem getVodContent(){
        checkPosition();
        ContentItem content = new ContentItem();

        VODContentPopulator.populateContentItem(this, content);

        return content;
    }
}
