/*
 * Immutable argument holder for recording fetches. Because the constructor is private, instances
 * come only from the nested builder, and callers read the public final fields directly.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.data;

import com.att.android.uverse.RecordingStatus;

public final class RecordingsFetcherArguments {
    public final RecordingStatus recordingStatus;
    public final boolean includeConflicts;

    private RecordingsFetcherArguments(RecordingStatus recordingStatus, boolean includeConflicts) {
        this.recordingStatus = recordingStatus;
        this.includeConflicts = includeConflicts;
    }

    /**
     * Each setter returns the builder for chaining. Build can be called more than once, and each
     * call creates a new instance from the current values.
     */
    public static class RecordingsFetcherArgumentsBuilder {

        private RecordingStatus recordingStatus;
        private boolean includeConflicts;

        public RecordingsFetcherArgumentsBuilder setRecordingStatus(RecordingStatus recordingStatus) {
            this.recordingStatus = recordingStatus;
            return this;
        }

        public RecordingsFetcherArgumentsBuilder setIncludeConflicts(boolean includeConflicts) {
            this.includeConflicts = includeConflicts;
            return this;
        }

        /**
         * Unset values keep Java defaults: the status is null and includeConflicts is false.
         */
        public RecordingsFetcherArguments build() {
            return new RecordingsFetcherArguments(
                    recordingStatus,
                    includeConflicts);
        }
    }
}
