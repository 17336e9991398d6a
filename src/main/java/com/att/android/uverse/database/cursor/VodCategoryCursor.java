/*
 * Wraps query results so each row can be read back as a Category, with the column mapping left to
 * VODContentPopulator. getObject returns Category directly, so callers using TypedObjectCursor
 * need no cast.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.Category;
import com.att.android.uverse.database.cursor.util.VODContentPopulator;

public class VodCategoryCursor extends LoggedCursor implements TypedObjectCursor<Category> {



    public VodCategoryCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }


    public Category getObject(){
        return getCategory();
    }

    public Category getCategory(){
        checkPosition();
        Category cat = new Category();

        VODContentPopulator.populateCategory(this, cat);

        return cat;
    }
}
