package com.att.android.uverse.tablet.recording;

import android.view.View;
import android.view.ViewTreeObserver;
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
        final ImageView recordImageView = recordingRow.getmRecordLargeImageView();
        recordImageView.setVisibility(View.VISIBLE);
        // The height comes from the view's layout pass; if the view has not been measured yet, the
        // load waits for its next layout. Errors and placeholders both use the
        // same drawable, so a failed load still shows the default tile.
        if (recordImageView.getHeight() > 0) {
            loadTile(presentationModel, recordImageView, imageLoader, placeholderImageDrawableId);
        } else {
            final PlainRecordingItemDetailsPresentationModel model = presentationModel;
            final ImageViewLoader loader = imageLoader;
            final int placeholderId = placeholderImageDrawableId;
            recordImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    recordImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    loadTile(model, recordImageView, loader, placeholderId);
                    return true;
                }
            });
        }

    }

    private void loadTile(PlainRecordingItemDetailsPresentationModel presentationModel, ImageView recordImageView,
                          ImageViewLoader imageLoader, int placeholderImageDrawableId) {
        imageLoader.load(presentationModel.getTileImageUrlProvider().provideImageUrlForTileWithHeight(recordImageView.getHeight()))
                .error(placeholderImageDrawableId)
                .placeholder(placeholderImageDrawableId)
                .into(recordImageView);
    }
}
