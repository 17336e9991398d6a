/*
 * Receives the result of a conflict lookup: a model when there are conflicts, or a call with no
 * arguments when there are none.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation;

public interface RecordConflictPresenter {

    void presentRecordConflictDetails(RecordConflictsPresentationModel recordConflictsPresentationModel);
    void presentNoRecordConflictDetails();
}
