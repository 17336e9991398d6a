/*
 * Has one visit overload per args type, so adding an args type requires a new overload in every
 * visitor.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes;

public interface GetMoreShowTimesUseCaseArgsVisitor<T> {

	T visit(GetMoreShowTimesUseCaseArgs.NullGetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs);

	T visit(GetRecordingSettingsMoreShowTimesUseCaseArgs getRecordingSettingsMoreShowTimesUseCaseArgs);

}
