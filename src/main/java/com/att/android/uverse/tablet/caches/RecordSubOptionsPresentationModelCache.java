/*
 * Contract for reading the record options held by the cached recording settings.
 */
package com.att.android.uverse.tablet.caches;

import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptions;

public interface RecordSubOptionsPresentationModelCache {
    RecordOptions getRecordOptions();
}
