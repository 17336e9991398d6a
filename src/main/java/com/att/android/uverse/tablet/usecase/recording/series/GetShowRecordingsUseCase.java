package com.att.android.uverse.tablet.usecase.recording.series;

import com.att.android.uverse.tablet.usecase.recording.series.presentation.GetShowRecordingsPresenter;

/**
 * This UseCase is responsible for transformation of DVR shows into {@link ShowRecordingsPresentationModel}
 */
public interface GetShowRecordingsUseCase {

    /**
     * The result goes to presenter through a callback instead of being returned.
     */
    void retrieveShowRecordings(GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs,
                                GetShowRecordingsPresenter presenter);
}
