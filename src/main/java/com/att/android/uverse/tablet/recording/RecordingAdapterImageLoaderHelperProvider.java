package com.att.android.uverse.tablet.recording;

import android.content.res.Resources;

/**
 * Contract for a Class which should return a correct implementation of
 *   {@link RecordingAdapterImageLoaderHelper} depending on the context
 */
public interface RecordingAdapterImageLoaderHelperProvider {
    /**
     * Resources are passed in so that the choice can follow resource qualifiers for the current
     * screen.
     */
    RecordingAdapterImageLoaderHelper getImageLoaderHelper(Resources resources);
}
