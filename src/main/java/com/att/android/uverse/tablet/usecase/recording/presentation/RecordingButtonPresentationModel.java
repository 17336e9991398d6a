/*
 * Holds the state a recording button needs: whether the show is already recorded, and the
 * arguments for showing its recording settings. Both values are set once by the constructor and
 * read back only through getters, since the class has no setters.
 */
package com.att.android.uverse.tablet.usecase.recording.presentation;

import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;

/**
 * Data class for presenting parts of a recording
 * schedule.
 */
public class RecordingButtonPresentationModel {

    private GetShowRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs;

    private boolean isAlreadyRecorded;

    public RecordingButtonPresentationModel(boolean isAlreadyRecorded, GetShowRecordingSettingsUseCaseArgs getShowRecordingsUseCaseArgs) {
        this.getRecordingSettingsUseCaseArgs = getShowRecordingsUseCaseArgs;
        this.isAlreadyRecorded = isAlreadyRecorded;
    }

    public GetShowRecordingSettingsUseCaseArgs getGetRecordingSettingsUseCaseArgs() {
        return getRecordingSettingsUseCaseArgs;
    }

    public boolean isAlreadyRecorded() {
        return isAlreadyRecorded;
    }
}
