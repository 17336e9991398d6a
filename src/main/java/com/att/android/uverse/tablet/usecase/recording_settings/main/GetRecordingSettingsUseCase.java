/*
 * Loads recording settings for the given arguments and reports the outcome through the presenter
 * instead of returning a value.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main;

import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresenter;

public interface GetRecordingSettingsUseCase {

    void retrieveRecordingSettingsDetails(GetRecordingSettingsUseCaseArgs args, RecordingSettingsPresenter recordingSettingsPresenter);
}
