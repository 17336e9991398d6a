/*
 * Contract for storing recordings presentation models keyed by the use-case arguments that
 * produced them, so a later request with the same arguments can be answered from memory.
 */
package com.att.android.uverse.tablet.recording;

import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingsPresentationModel;

public interface RecordingPresentationModelCache {
    public void put(GetRecordingsUseCaseArgs getRecordingsUseCaseArgs, RecordingsPresentationModel recordingsPresentationModel);

    public RecordingsPresentationModel get(GetRecordingsUseCaseArgs getRecordingsUseCaseArgs);

    public void clear();
}
