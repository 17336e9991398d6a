package com.att.android.uverse;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Crumbs stay sorted by start time with no two intersecting; insert drops anything that would
 * break this, which keeps the binary searches valid.
 */
public class ChannelCrumbList implements ChannelCrumb {
    private ArrayList<TimeSlotCrumb> timeSlots = new ArrayList<TimeSlotCrumb>();
    private int channelPosition;
    
    // there is only ever one search/compare crumb and its begin time
    // can always be set to the event time being sought out.
    private static TimeSlotCrumb searchCrumb = new TimeSlotCrumb();

    public long getEnd() {
	if (timeSlots.size() > 0) {
	    return timeSlots.get(timeSlots.size() - 1).getEnd();
	} else {
	    // The empty-list bounds keep getDuration from overflowing: (2^62 - 1) - (-2^62) =
	    // Long.MAX_VALUE.
	    return 4611686018427387903L;
	}
    }

    public long getStart() {
        if (timeSlots.size() > 0) {
            return timeSlots.get(0).getStart();
        } else {
            return -4611686018427387904L;
        }
    }

    public int getTunerPosition() {
        return channelPosition;
    }

    public void setTunerPosition(int r) {
        channelPosition = r;
    }

    public long getDuration() {
        return getEnd() - getStart();
    }

    public ArrayList<TimeSlotCrumb> getAllCrumbs() {
        return timeSlots;
    }

    private int findPosition(long beginTime) {
        // Reuses the one static searchCrumb, so calls from several threads at once would overwrite
        // each other's begin time.
        searchCrumb.begin = beginTime;
        int result = Collections.binarySearch(timeSlots, searchCrumb);

        if (result < 0) {
            // A miss gives -(insertion point) - 1, e.g. -3 becomes index 2.
            result = -(result + 1);
        } 
        
        return result;
    }
    
    public ArrayList<TimeSlotCrumb> getTimeSlots(TimeSpan window) {
        int start = findPosition(window.getStart());
        int end = findPosition(window.getEnd());

        // special case:  set start to position of crumb before the window start, 
        // if it spans the window start time.
        if (start > 0 && timeSlots.get(start - 1).spans(window.getStart())) {
            --start;
        }
        
        // A crumb starting exactly at the window end gets its own index from findPosition, so the
        // loop excludes it.
        ArrayList<TimeSlotCrumb> result = new ArrayList<TimeSlotCrumb>(end - start);
        for (int i = start; i < end; ++i) {
            result.add(timeSlots.get(i));
        }
        return result;
    }

    public int count() {
        return timeSlots.size();
    }

    public void insert(TimeSlotCrumb toInsert) {
        // Insert the crumb into the list based on its start time.  We compare adjacent crumbs
        // to ensure that we don't insert something that overlaps in time.  This will also
        // ensure that we don't insert if it is a duplicate.
        
        int insertAt = Collections.binarySearch(timeSlots, toInsert);

        if (insertAt >= 0) {
            // same start time so not eligible to insert
            return;
        }

        insertAt = -1 * (insertAt + 1);

        if (insertAt > 0 && timeSlots.get(insertAt - 1).intersects(toInsert)) {
            // this crumb's start intersects with the previous one
            return;
        }
        if (insertAt < timeSlots.size() && timeSlots.get(insertAt).intersects(toInsert)) {
            // this crumb's end intersects with the following crumb
            return;
        }

        timeSlots.add(insertAt, toInsert);
    }

    public void remove(TimeSlotCrumb toRemove) {
        timeSlots.remove(toRemove);
    }

    public boolean isEmpty() {
        return timeSlots.size() == 0;
    }

    /**
     * Each crumb goes through insert, so same-start or overlapping crumbs from the other set are
     * skipped, not replaced.
     */
    public void merge(ChannelCrumb crumb) {
        for (TimeSlotCrumb timeSlot : crumb.getAllCrumbs()) {
            insert(timeSlot);
        }
    }

}
