/*
 * One overload per args type; a new args type needs an overload here and in every implementation.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict;

public interface GetRecordConflictUseCaseArgsVisitor<T> {

    T visit(final GetDvrRecordConflictsUseCaseArgs getDvrRecordConflictsUseCaseArgs);
    T visit(final GetRecordConflictUseCaseArgs.NullGetRecordConflictUseCaseArgs wrecGetRecordConflictUseCaseArgs);
}
