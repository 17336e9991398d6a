package com.att.android.uverse.tablet.recording;

import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;

/**
 * Abstract class from which adapters on this list of recordings can load behavior depending on
 *   certain defining characteristics of the screen.
 */
public abstract class RecordingAdapterImageLoaderHelper {
    /**
     * Decides what the row's large image view shows. The populator calls this after the row has
     * been populated, and the row hides this view while populating.
     */
    protected abstract void loadImageView(PlainRecordingItemDetailsPresentationModel presentationModel, RecordingRow recordingRow,
                                          ImageViewLoader imageLoader, int placeholderImageDrawableId);
}
