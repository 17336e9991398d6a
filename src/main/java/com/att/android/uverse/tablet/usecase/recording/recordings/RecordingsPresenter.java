/*
 * Receives the outcome of a recordings request: a filled model, an empty state when nothing is
 * recorded or scheduled, or a failure.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingsPresentationModel;

public interface RecordingsPresenter {
    void presentRecordings(RecordingsPresentationModel recordingsPresentationModel);

    void presentEmptyRecordings();

    void presentFailure();
}
