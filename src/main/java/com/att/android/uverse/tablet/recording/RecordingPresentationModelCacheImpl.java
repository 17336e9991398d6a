/*
 * Keeps presentation models in one in-memory HashMap keyed by the use-case arguments, so a key
 * matches only through the arguments' equals and hashCode. As a Guice singleton, one instance and
 * its map are shared within an injector.
 */
package com.att.android.uverse.tablet.recording;

import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingsPresentationModel;
import com.google.inject.Singleton;

import java.util.HashMap;

@Singleton
public class RecordingPresentationModelCacheImpl implements RecordingPresentationModelCache {

    private final HashMap<GetRecordingsUseCaseArgs, RecordingsPresentationModel> map;

    public RecordingPresentationModelCacheImpl() {
        this.map = new HashMap<>();
    }

    @Override
    public void put(GetRecordingsUseCaseArgs getRecordingsUseCaseArgs,
                    RecordingsPresentationModel recordingsPresentationModel) {
        // Putting the same arguments again replaces the model stored before.
        this.map.put(getRecordingsUseCaseArgs, recordingsPresentationModel);
    }

    @Override
    public RecordingsPresentationModel get(GetRecordingsUseCaseArgs getRecordingsUseCaseArgs) {
        // Returns null when nothing was stored for these arguments.
        return map.get(getRecordingsUseCaseArgs);
    }

    @Override
    public void clear() {
        this.map.clear();
    }
}
