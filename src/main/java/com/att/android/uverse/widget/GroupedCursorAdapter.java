/*
 * Lists rows from two cursors as one sequence: a group-counts cursor that gives each group's size
 * and name, and a results cursor. getItem assumes the results cursor's rows come group after
 * group, in the group cursor's order. Each group takes a header row followed by its results. Both
 * cursors share one observer that re-notifies this adapter. notifyDataSetChanged requeries them
 * and drops the cached group list. Subclasses turn a positioned results cursor into a row object.
 */
package com.att.android.uverse.widget;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import com.att.android.uverse.database.GroupCount;

import java.util.ArrayList;

public abstract class GroupedCursorAdapter<ResultsCursor extends Cursor> extends BaseAdapter {
    public static final int ITEM_VIEW_TYPE_GROUP = 0;
    public static final int ITEM_VIEW_TYPE_RESULT = 1;
    protected ArrayList<GroupCount> groups;
    private Cursor groupCountsCursor;
    private ResultsCursor resultsCursor;
    protected ArrayList<Cursor> cursors = new ArrayList<Cursor>();
    /**
     * Counts nested notifyDataSetChanged calls. requery makes a cursor fire onChanged, which calls
     * back into notifyDataSetChanged, and a nonzero depth stops that inner call from requerying
     * again.
     */
    int depth = 0;
    
    public GroupedCursorAdapter(Cursor groupCountsCursor, ResultsCursor resultsCursor) {
        this.groupCountsCursor = groupCountsCursor;
        this.resultsCursor = resultsCursor;
        addCursor(groupCountsCursor);
        addCursor(resultsCursor);
    }
    
    /**
     * Set false when a cursor is invalidated or closed, making getCount report 0 until a later
     * notifyDataSetChanged finds every cursor open.
     */
    protected boolean isValid = true;
    
    @Override
    public int getCount() {
        // return length of all children.
        return isValid ? groupCountsCursor.getCount() + resultsCursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        ArrayList<GroupCount> theGroups = getGroups();
        Object returnValue = null;
        
        // positionAccumulator counts the results of earlier groups, so group n's header sits at
        // accumulator + n. With group sizes 2 and 3, row 4 is not 0 and not below 3, so the
        // accumulator becomes 2. In group 1, row 4 is not 3 but is below 7, giving searchIndex 4 -
        // 2 = 2, the third result.
        int positionAccumulator = 0;
        for (int groupCount = 0; groupCount < theGroups.size(); groupCount++) {
            GroupCount gc = theGroups.get(groupCount);
            // if the position is the group, we return the group
            if (position == positionAccumulator + groupCount) {
                returnValue = gc;
                break;
            // if the position is in this group's results, return a result Object
            } else if (position < positionAccumulator + groupCount + 1 + gc.getCount()) {
                int searchIndex = position - (groupCount+1);
                resultsCursor.moveToPosition(searchIndex);
                returnValue = getResultObjectFromCursor(resultsCursor);
                break;
            } else {
                positionAccumulator = positionAccumulator + gc.getCount();
            }
        }
        
        // Null when the position lies past every group.
        return returnValue;
    }
    
    protected void addCursor(Cursor c) {
        c.registerDataSetObserver(dataSetObserver);
        cursors.add(c);
    }
    
    protected void unregisterCursors() {
        for (Cursor c : cursors) {
            c.unregisterDataSetObserver(dataSetObserver);
        }
        cursors.clear();
    }

    protected DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            GroupedCursorAdapter.this.notifyDataSetChanged();
        }
        
        @Override
        public void onInvalidated() {
            GroupedCursorAdapter.this.isValid = false;
            GroupedCursorAdapter.this.notifyDataSetInvalidated();
        }
    };
    
    /**
     * Called with the results cursor already moved to the row for the requested position.
     */
    protected abstract Object getResultObjectFromCursor(ResultsCursor resultsCursor);

    @Override
    public long getItemId(int position) {
        // Ids come from the row objects' hash codes, and hasStableIds reports false.
        return getItem(position).hashCode();
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != GroupedCursorAdapter.ITEM_VIEW_TYPE_GROUP;
    }
    
    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        int returnValue;
        if (obj instanceof GroupCount) {
            returnValue = GroupedCursorAdapter.ITEM_VIEW_TYPE_GROUP;
        } else {
            returnValue = GroupedCursorAdapter.ITEM_VIEW_TYPE_RESULT;
        }
        return returnValue;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    /**
     * Count is read from column 0 and name from column 1. The list is built on the first call after
     * each data change and then reused.
     */
    public ArrayList<GroupCount> getGroups() {
        if (groups == null) {
            groups = new ArrayList<GroupCount>();
            
            // On an empty cursor, isAfterLast is true at once, so an empty list is cached. This
            // walk also leaves the group-counts cursor positioned after its last row.
            groupCountsCursor.moveToFirst();
            while (!groupCountsCursor.isAfterLast()) {
                GroupCount gc = new GroupCount();
                gc.setCount(groupCountsCursor.getInt(0));
                gc.setName(groupCountsCursor.getString(1));
                groups.add(gc);
                groupCountsCursor.moveToNext();
            }
        }
        return groups;
    }
    
    /**
     * Checks that no child cursor is closed, requeries them unless this is
     * already a nested call, and notifies the observers
     */
    @Override
    public synchronized void notifyDataSetChanged() {
        isValid = true;
        // check to see if we need to requery
        for (Cursor cursor : cursors) {
            if (cursor.isClosed()) {
                isValid = false;
            }
        }
        if (isValid && depth == 0) {
            for (Cursor cursor : cursors) {
                depth++;
                cursor.requery();
                depth--;
            }
        }
        // Clearing groups makes the next getGroups call reread the group-counts cursor after the
        // requery.
        groups = null;
        super.notifyDataSetChanged();
    }
}
