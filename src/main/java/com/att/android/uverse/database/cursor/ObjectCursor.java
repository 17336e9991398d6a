package com.att.android.uverse.database.cursor;

import android.database.Cursor;

/**
 * Extension of {@link Cursor} that adds support to access the database as
 * objects.
 */
public interface ObjectCursor extends Cursor {

    /**
     * Returns the row at the current position as an object.
     * 
     * @return The object for the currently accessed row.
     */
    Object getObject();
}
