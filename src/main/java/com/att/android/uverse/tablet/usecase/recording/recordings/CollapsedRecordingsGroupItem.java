/*
 * A plain group item that also records how many equal shows it stands for. accept() dispatches to
 * the visitor overload for this collapsed type.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;

class CollapsedRecordingsGroupItem extends PlainRecordingsGroupItem {

    private final int count;

    CollapsedRecordingsGroupItem(DVRShow dvrShow, int count) {
        super(dvrShow);
        this.count = count;
    }

    @Override
    public <T> T accept(RecordingsGroupItemVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public int getCount() {
        return count;
    }

}
