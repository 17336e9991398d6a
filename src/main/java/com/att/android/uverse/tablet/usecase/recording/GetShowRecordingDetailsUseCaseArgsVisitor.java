/*
 * Double dispatch over the real and null recording-details argument kinds.
 */
package com.att.android.uverse.tablet.usecase.recording;

public interface GetShowRecordingDetailsUseCaseArgsVisitor<T> {

    T visit(GetShowRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs);

    T visit(GetRecordingDetailsUseCaseArgs.NullGetRecordingDetailsUseCaseArgs nullGetRecordingDetailsUseCaseArgs);
}
