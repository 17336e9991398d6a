/*
 * Adds section indexing to a grouped list in which each section is one group: a header row plus
 * one row per result. Group counts are fetched once from the GroupedResultsCursor and kept, and
 * section labels are built from them on first use.
 */
package com.att.android.uverse.widget;

import android.widget.SectionIndexer;

import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;

import java.util.ArrayList;

public abstract class GroupedResultsCursorAdapter extends GroupedObjectCursorAdapter implements SectionIndexer {

    private ArrayList<GroupCount> groupCounts;
    private ArrayList<String> groupNames;
    private GroupedResultsCursor grc;

    public GroupedResultsCursorAdapter(GroupedResultsCursor grc) {
        super(grc);
        this.grc = grc;
    }
    
    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        ArrayList<GroupCount> gcs = getGroupCounts();
        for (int x = 0; x < section; x++) {
            position += gcs.get(x).getCount() + 1;
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        ArrayList<GroupCount> gcs = getGroupCounts();
        for (GroupCount gc : gcs) {
            position -= gc.getCount() + 1;
            if (position < 0) {
                break;
            }
            section++;
        }
        return section;
    }

    @Override
    public Object[] getSections() {
        return getGroupNames().toArray();
    }
    
    protected ArrayList<String> getGroupNames() {
        if (groupNames == null) {
            groupNames = new ArrayList<String>();
            for (GroupCount gc : getGroupCounts()) {
                groupNames.add(getGroupName(gc));
            }
        }
        return groupNames;
    }

    protected String getGroupName(GroupCount gc) {
        return gc.toString();
    }

    public ArrayList<GroupCount> getGroupCounts() {
        if (groupCounts == null) {
            groupCounts = grc.getGroupCounts();
        }
        return groupCounts;
    }
}
