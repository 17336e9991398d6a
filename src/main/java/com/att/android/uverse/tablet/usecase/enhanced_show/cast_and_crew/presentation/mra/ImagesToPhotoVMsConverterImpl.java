/*
 * Builds one photo entry per show image in list order, each carrying the image URL and ID plus the
 * show-level photo-swipe URL.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.mra;

import com.att.android.uverse.MRAImage;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagesToPhotoVMsConverterImpl implements ImagesToPhotoVMsConverter {
    @Override
    public List<PhotoVM> convert(MRAShow mraShow) {
        // mraShow must not be null; a null or empty image list returns the immutable empty list.
        List<MRAImage> mraShowImages = mraShow.getShowImages();
        if (mraShowImages == null || mraShowImages.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Read once, outside the loop, because every photo of the show shares it.
            String photoSwipeUrl = mraShow.getPhotoSwipeURL();
            List<PhotoVM> photoVMs = new ArrayList<>(mraShowImages.size());
            for (MRAImage mraImage: mraShowImages) {
                photoVMs.add(singleConversion(photoSwipeUrl, mraImage));
            }
            return photoVMs;
        }
    }

    private PhotoVM singleConversion(String photoSwipeUrl, MRAImage mraImage) {
        PhotoVM.Arguments arguments = new PhotoVM.Arguments(photoSwipeUrl, mraImage.getImageID());

        return new PhotoVM(mraImage.getImageURL(), arguments);
    }
}
