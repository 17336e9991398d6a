/*
 * Receives the finished recordings model from the use case, plus a flag about highlighting and
 * clicking the selected item.
 */
package com.att.android.uverse.tablet.usecase.recording.series.presentation;

public interface GetShowRecordingsPresenter {

    void onShowRecordingsReceived(ShowRecordingsPresentationModel showRecordingsPresentationModel);
    void isToHighlightAndSimulateClickOnSelectedItemPosition(boolean isToHighlightAndSimulateClickOnSelectedItemPosition);
}
