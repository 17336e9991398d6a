/*
 * Visitor over the two argument kinds, show arguments and the null object, so callers branch
 * without casts.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main;

interface GetRecordingSettingsUseCaseArgsVisitor<T> {

    T visit(GetShowRecordingSettingsUseCaseArgs getShowRecordingSettingsUseCaseArgs);

    T visit(GetRecordingSettingsUseCaseArgs.NullGetRecordingSettingsUseCaseArgs nullGetRecordingSettingsUseCaseArgs);
}
