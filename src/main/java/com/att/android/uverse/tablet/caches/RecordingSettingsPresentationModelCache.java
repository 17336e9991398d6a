/*
 * Contract for a one-slot store of a recording settings presentation model; get returns null when
 * nothing is held.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresentationModel;

public interface RecordingSettingsPresentationModelCache {
    void cache(RecordingSettingsPresentationModel recordingSettingsPresentationModel);

    @Nullable
    RecordingSettingsPresentationModel get();

    void clear();
}
