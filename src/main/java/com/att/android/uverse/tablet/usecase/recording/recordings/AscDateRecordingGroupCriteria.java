/*
 * Groups DVR shows by recording start date in ascending order. group() sorts the list in place
 * with getComparator(), then walks it once, starting a new group whenever the short formatted
 * start date changes. The group headers are those formatted strings, so shows whose dates format
 * the same share a group even if their times differ. getComparator() and sortByDate are protected,
 * so a subclass can change the order while reusing the grouping.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.util.FormatDateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class AscDateRecordingGroupCriteria extends RecordingsGroupCriteria {


    @Override
    List<RecordingsGroup> group(List<DVRShow> shows) {
        if (shows.isEmpty()) {
            return Collections.emptyList();
        }

        sortByDate(shows);
        return groupByDate(shows);
    }

    private List<RecordingsGroup> groupByDate(List<DVRShow> shows) {
        if (shows.isEmpty()) {
            return Collections.emptyList();
        }

        return groupByDateWithAtLeastOneShow(shows);
    }

    private List<RecordingsGroup> groupByDateWithAtLeastOneShow(List<DVRShow> shows) {
        final List<RecordingsGroup> groupedItems = new ArrayList<RecordingsGroup>(shows.size());

        Iterator<DVRShow> iterator = shows.iterator();

        DVRShow each = iterator.next();

        // A first show with no start time is labelled UNKNOWN. The comparator places shows without
        // a start time first, so that whole leading run lands in the UNKNOWN group.
        String previousStartTime = getNextRecordingStartTimeAsString("UNKNOWN", each);

        RecordingsGroup group = new RecordingsGroup(previousStartTime);

        while (iterator.hasNext()) {
            DVRShow next = iterator.next();
            // A show with no start time inherits the previous label, so it joins the current group
            // instead of opening a new one.
            String nextStartTime = getNextRecordingStartTimeAsString(previousStartTime, next);

            if (!previousStartTime.equals(nextStartTime)) {
                // The pending show each belongs to the group that is closing, so it is added
                // before a new group opens for next.
                group.add(new PlainRecordingsGroupItem(each));

                groupedItems.add(group);

                group = new RecordingsGroup(nextStartTime);

                previousStartTime = nextStartTime;

            } else {

                group.add(new PlainRecordingsGroupItem(each));
            }

            each = next;

        }

        group.add(new PlainRecordingsGroupItem(each));

        groupedItems.add(group);

        return groupedItems;
    }

    private String getNextRecordingStartTimeAsString(String previousStartTime, DVRShow show) {
        final Date next = show.getRecStartTime();

        if (next != null) {
            return FormatDateUtils.getFormattedDateShort(next);
        }

        return previousStartTime;
    }

    protected void sortByDate(List<DVRShow> shows) {
        Collections.sort(shows, getComparator());
    }

    protected Comparator<DVRShow> getComparator() {
        return new Comparator<DVRShow>() {
            @Override
            public int compare(DVRShow first, DVRShow second) {

                if (first == second) {
                    return 0;
                }

                if (first == null) {
                    return -1;
                }

                if (second == null) {
                    return 1;
                }

                // Treats two null start times, or the very same Date object, as equal before the
                // null checks run.
                if (first.getRecStartTime() == second.getRecStartTime()) {
                    return 0;
                }

                // Shows without a start time go first
                if (first.getRecStartTime() == null) {
                    return -1;
                }

                if (second.getRecStartTime() == null) {
                    return 1;
                }

                return first.getRecStartTime().compareTo(second.getRecStartTime());

            }
        };
    }



}
