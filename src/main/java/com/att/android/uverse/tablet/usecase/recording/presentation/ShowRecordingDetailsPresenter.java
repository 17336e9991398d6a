package com.att.android.uverse.tablet.usecase.recording.presentation;

/**
 * Receives one of two outcomes: details of a recorded show, or the no-recording case.
 */
public interface ShowRecordingDetailsPresenter {

    /**
     * Tells that receiver should present details about recording show.
     */
    void presentRecordingShowDetails(RecordingShowDetailsPresentationModel details);

    /**
     * Tells that presenter should present information about un-recorded show.
     */
    void presentShowHasNoRecordingDetails();
}
