/*
 * Looks up recording conflicts for the given args and reports the result through the presenter
 * instead of returning it.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict;

import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictPresenter;

public interface GetRecordConflictUseCase {

    void retrieveRecordingConflicts(GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs, RecordConflictPresenter recordConflictPresenter);

}
