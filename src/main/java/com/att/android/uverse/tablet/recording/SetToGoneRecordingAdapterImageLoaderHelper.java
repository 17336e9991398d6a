package com.att.android.uverse.tablet.recording;

import android.view.View;
import android.widget.ImageView;

import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;

/**
 * An implementation of {@link RecordingAdapterImageLoaderHelper} which loads no image and
 * sets the corresponding image view for that row to View.GONE.
 */
public class SetToGoneRecordingAdapterImageLoaderHelper extends RecordingAdapterImageLoaderHelper{
    /**
     * Hides the row's large image view and loads nothing into it. Any earlier image stays set on
     * the hidden view.
     */
    @Override
    protected void loadImageView(PlainRecordingItemDetailsPresentationModel presentationModel, RecordingRow recordingRow,
                                 ImageViewLoader imageLoader, int placeholderImageDrawableId) {
        ImageView recordImageView = recordingRow.getmRecordLargeImageView();
        recordImageView.setVisibility(View.GONE);
    }
}
