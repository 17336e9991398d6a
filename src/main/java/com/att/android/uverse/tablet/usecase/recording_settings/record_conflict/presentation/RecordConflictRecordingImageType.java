/*
 * Lists the two recording image kinds for a conflict: single or series.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation;

public enum RecordConflictRecordingImageType {

    RECORDING_SINGLE,
    RECORDING_SERIES

}
