/*
 * Result of a recordings request: the items to show plus two counts. It can be built only through
 * the nested builder, because the constructor is private.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

import java.util.Collections;
import java.util.List;

public class RecordingsPresentationModel {
    /**
     * The constructor always overwrites this empty-list initializer, so the list is null when the
     * builder's list setter was never called.
     */
    private List<RecordingItemPresentationModel> recordingItemPresentationModels = Collections.emptyList();
    private final int recordingCount;
    private final int scheduledCount;

    private RecordingsPresentationModel(List<RecordingItemPresentationModel> recordingItemPresentationModels,
                                        int recordingCount,
                                        int scheduledCount) {
        this.recordingItemPresentationModels = recordingItemPresentationModels;
        this.recordingCount = recordingCount;
        this.scheduledCount = scheduledCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so later changes to the list passed to
     * the builder show through here.
     */
    public List<RecordingItemPresentationModel> getRequestedRecordingItemsPresentationModels() {
        return recordingItemPresentationModels;
    }

    public int getRecordingsCount() {
        return recordingCount;
    }

    public int getScheduledCount() {
        return scheduledCount;
    }

    /**
     * Both counts default to 0. They are set independently of the list, so nothing ties them to
     * its size.
     */
    public static class RecordingsPresentationModelBuilder {
        private List<RecordingItemPresentationModel> recordingItemPresentationModels;
        private int recordingCount;
        private int scheduledCount;

        public RecordingsPresentationModelBuilder setRecordingItemPresentationModels(List<RecordingItemPresentationModel> recordingItemPresentationModels) {
            this.recordingItemPresentationModels = recordingItemPresentationModels;
            return this;
        }

        public RecordingsPresentationModelBuilder setRecordingCount(int recordingCount) {
            this.recordingCount = recordingCount;
            return this;
        }

        public RecordingsPresentationModelBuilder setScheduledCount(int scheduledCount) {
            this.scheduledCount = scheduledCount;
            return this;
        }

        public RecordingsPresentationModel build() {
            return new RecordingsPresentationModel(recordingItemPresentationModels,
                    recordingCount,
                    scheduledCount);
        }
    }

}
