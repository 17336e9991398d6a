/*
 * Serializable base type for rows of a recordings list, which callers handle through the visitor.
 * NULL is one shared placeholder instance with a private constructor, and it routes to the
 * visitor's null overload, so it can stand in where no item exists.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

import java.io.Serializable;

public interface RecordingItemPresentationModel extends Serializable {
    RecordingItemPresentationModel NULL = new NullRecordingShowPresentationModel();

    <T> T accept(RecordingShowPresentationModelVisitor<T> visitor);

    class NullRecordingShowPresentationModel implements RecordingItemPresentationModel {

        private NullRecordingShowPresentationModel() {
        }

        @Override
        public <T> T accept(RecordingShowPresentationModelVisitor<T> visitor) {
            return visitor.visit(this);
        }

    }
}
