/*
 * Navigation and title-bar operations that recording-settings fragments call on their host
 * activity: title, pushing and popping screens, returning to the root with new arguments, and the
 * progress bar.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.support.v4.app.Fragment;

import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;

public interface RecordSettingsNavigationActivityListener {
    void setTitle(String title);
    void push(Fragment fragment);
    void popToRootAndPushRootFragmentWithArgs(GetRecordingSettingsUseCaseArgs payload);
    void pop();
    void showProgressBar();
    void hideProgressBar();
}
