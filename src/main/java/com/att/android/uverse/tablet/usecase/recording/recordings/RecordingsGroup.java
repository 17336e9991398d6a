/*
 * A named group of items kept in insertion order; the converter writes the name as a title row and
 * then the items in that order.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import java.util.ArrayList;
import java.util.List;

class RecordingsGroup {
    private final String groupName;
    private final List<RecordingsGroupItem> recordingsGroupItems;

    public RecordingsGroup(String groupName) {
        this.groupName = groupName;
        recordingsGroupItems = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes a caller makes show up in the group.
     */
    public List<RecordingsGroupItem> getRecordingsGroupItems() {
        return recordingsGroupItems;
    }

    public void add(RecordingsGroupItem recordingsGroupItem) {
        recordingsGroupItems.add(recordingsGroupItem);
    }

    public String getGroupName() {
        return groupName;
    }
}
