package com.att.android.uverse.tablet.recording;

import android.view.View;
import android.widget.ImageView;

import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;

/**
 * An implementation of {@link RecordingAdapterImageLoaderHelper} which will make the row's
 * image view visible and load the tile image into it.
 */
public class LoadAndSetToVisibleRecordingAdapterImageLoaderHelper extends RecordingAdapterImageLoaderHelper {

    /**
     * Make the row's large image view visible, then load the tile image into it at a height that
     * fits the view.
     */
    @Override
    protected void loadImageView(PlainRecordingItemDetailsPresentationModel presentationModel, RecordingRow recordingRow,
                                 ImageViewLoader imageLoader, int placeholderImageDrawableId) {
        ImageView recordImageView = recordingRow.getmRecordLargeImageView();
        recordImageView.setVisibility(View.VISIBLE);
        // The height comes from the view's last layout pass. Errors and placeholders both use the
        // same drawable, so a failed load still shows the default tile.
        imageLoader.load(presentationModel.getTileImageUrlProvider().provideImageUrlForTileWithHeight(recordImageView.getHeight()))
                .error(placeholderImageDrawableId)
                .placeholder(placeholderImageDrawableId)
                .into(recordImageView);

    }
}
