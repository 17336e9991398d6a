/*
 * Reads each row of a series query as a Category that carries its own content item.
 * VODContentPopulator fills both from that same row.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.Category;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.database.cursor.util.VODContentPopulator;

import java.util.ArrayList;

public class VodSeriesResultsCursor extends LoggedCursor implements ObjectCursor{

    public VodSeriesResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    
    public Object getObject(){
        return getVodSeries();
    }
    /**
     * Rows are not grouped: each call returns a new Category whose list holds exactly one
     * ContentItem. A series spread over several rows therefore yields several Category objects.
     */
    public Category getVodSeries(){
        checkPosition();

        Category cat = new Category();
        ContentItem content = new ContentItem();
        ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();
        contentItems.add(content);

        VODContentPopulator.populateCategory(this, cat);
        VODContentPopulator.populateContentItem(this, content);

        cat.setContentItems(contentItems);

        return cat;
    }

}
