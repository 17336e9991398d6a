/*
 * Contract for reading the record options presentation model out of the cached recording settings.
 */
package com.att.android.uverse.tablet.caches;

import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptionsPresentationModel;

public interface RecordOptionsPresentationModelCache {
    RecordOptionsPresentationModel getRecordOptionsPresentationModel();
}
