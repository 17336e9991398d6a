/*
 * Chooses how recording rows treat their large tile image by reading a boolean resource, so the
 * choice can differ between device configurations that supply different resource values.
 */
package com.att.android.uverse.tablet.recording;

import android.content.res.Resources;

import com.att.android.uverse.R;
import com.google.inject.Singleton;

@Singleton
public class RecordingAdapterImageLoaderHelperProviderImpl  implements RecordingAdapterImageLoaderHelperProvider{
    @Override
    public RecordingAdapterImageLoaderHelper getImageLoaderHelper(Resources resources) {
        boolean shouldLoadInRowImage = resources.getBoolean(R.bool.should_load_recording_row_image);

        // When true, rows show and load the tile; otherwise the tile view is hidden and nothing is
        // loaded.
        if(shouldLoadInRowImage) {
             return new LoadAndSetToVisibleRecordingAdapterImageLoaderHelper();
        } else {
            return new SetToGoneRecordingAdapterImageLoaderHelper();
        }
    }

}
