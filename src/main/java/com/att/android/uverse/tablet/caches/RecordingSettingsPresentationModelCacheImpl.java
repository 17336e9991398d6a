/*
 * One object serves three cache interfaces from a single stored recording settings model, so
 * caching or clearing through any one of them changes what the other two return. None of its
 * methods is synchronized.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptions;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptionsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresentationModel;
import com.google.inject.Singleton;

/***
 * caches recordings options and sub options records
 */
@Singleton
public class RecordingSettingsPresentationModelCacheImpl implements RecordingSettingsPresentationModelCache, RecordOptionsPresentationModelCache, RecordSubOptionsPresentationModelCache {

    private RecordingSettingsPresentationModel recordingSettingsPresentationModel = null;

    @Override
    public void cache(RecordingSettingsPresentationModel recordingSettingsPresentationModel) {
        this.recordingSettingsPresentationModel = recordingSettingsPresentationModel;
    }

    @Nullable
    @Override
    public RecordingSettingsPresentationModel get() {
        return recordingSettingsPresentationModel;
    }

    @Override
    public void clear() {
        recordingSettingsPresentationModel = null;
    }

    @Override
    public RecordOptionsPresentationModel getRecordOptionsPresentationModel() {
        // Null when no settings are cached; otherwise the options model nested in the settings.
        return (recordingSettingsPresentationModel == null) ? null : recordingSettingsPresentationModel.getRecordOptionsPresentationModel();
    }

    @Override
    public RecordOptions getRecordOptions() {
        // Walks settings, then options model, then record options, returning null only when no
        // settings are cached.
        return (recordingSettingsPresentationModel == null) ? null : recordingSettingsPresentationModel.getRecordOptionsPresentationModel().getRecordOptions();
    }
}
