/*
 * A group item holding one show; accept routes it to the visitor's plain-item overload, so it
 * becomes a plain row.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;

public class PlainRecordingsGroupItem extends RecordingsGroupItem {

    public PlainRecordingsGroupItem(DVRShow dvrShow) {
        super(dvrShow);
    }

    @Override
    public <T> T accept(RecordingsGroupItemVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
