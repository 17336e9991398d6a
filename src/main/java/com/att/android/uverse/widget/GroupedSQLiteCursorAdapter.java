/*
 * Builds the group list by asking the typed group-counts cursor for a GroupCount at each row,
 * instead of reading columns 0 and 1 as the base class does. Row lookup and requerying stay in
 * GroupedCursorAdapter.
 */
package com.att.android.uverse.widget;

import android.database.sqlite.SQLiteCursor;

import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.GroupCountsCursor;

import java.util.ArrayList;

public abstract class GroupedSQLiteCursorAdapter<T extends SQLiteCursor> extends GroupedCursorAdapter<T> {
    private GroupCountsCursor groupCountsCursor;
    
    public GroupedSQLiteCursorAdapter(GroupCountsCursor groupCountsCursor, T resultsCursor) {
        super(groupCountsCursor, resultsCursor);
        this.groupCountsCursor = groupCountsCursor; 
    }

    /**
     * Cached in the inherited groups field, which notifyDataSetChanged clears, so the list is
     * rebuilt after each data change.
     */
    @Override
    public ArrayList<GroupCount> getGroups() {
        if (groups == null) {
            groups = new ArrayList<GroupCount>();
            
            groupCountsCursor.moveToFirst();
            while (!groupCountsCursor.isAfterLast()) {
                GroupCount gc = groupCountsCursor.getGroupCount();
                groups.add(gc);
                groupCountsCursor.moveToNext();
            }
        }
        return groups;
    }

}
