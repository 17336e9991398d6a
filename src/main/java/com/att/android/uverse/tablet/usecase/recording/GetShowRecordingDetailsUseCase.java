/*
 * Contract for resolving a broadcast's recording details and delivering the outcome to a
 * presenter.
 */
package com.att.android.uverse.tablet.usecase.recording;

import com.att.android.uverse.tablet.usecase.recording.presentation.ShowRecordingDetailsPresenter;

public interface GetShowRecordingDetailsUseCase {

    public void retrieveShowRecordingDetails(GetRecordingDetailsUseCaseArgs showId, ShowRecordingDetailsPresenter showRecordingDetailsPresenter);
}
