/*
 * Receives a built recording settings model, or a signal that none is available.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main.presentation;

public interface RecordingSettingsPresenter {

	void presentRecordingSettingsDetails(
			RecordingSettingsPresentationModel recordingSettingsPresentationModel);

	void presentNoRecordingSettingsDetails();

}
