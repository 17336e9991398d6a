/*
 * Base for group entries: each holds one show and hands itself to a visitor. The package-private
 * constructor means subclasses must live in this package.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;

public abstract class RecordingsGroupItem {
    private final DVRShow dvrShow;

    RecordingsGroupItem(DVRShow dvrShow) {
        this.dvrShow = dvrShow;
    }

    public DVRShow getDvrShow() {
        return dvrShow;
    }

    public abstract <T> T accept(RecordingsGroupItemVisitor<T> visitor);
}
