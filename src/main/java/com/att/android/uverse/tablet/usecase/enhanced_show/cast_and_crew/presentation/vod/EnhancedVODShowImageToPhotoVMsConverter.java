/*
 * Builds one photo entry per VOD show image in list order, pairing each image URL and ID with the
 * data object's single photo-swipe URL.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod;

import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class EnhancedVODShowImageToPhotoVMsConverter {
    /**
     * dataObject must not be null; a null or empty image list returns the immutable empty list
     * without reading the photo-swipe URL.
     */
    public List<PhotoVM> convert(EnhancedVODShowExtendedData dataObject) {
        List<? extends EnhancedVODShowExtendedData.EnhancedVODShowImage> showImages =
                dataObject.getShowImages();
        if (showImages == null || showImages.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Fetched once and shared by every entry; for example, three images give three entries
            // with the same photoSwipeUrl and their own IDs.
            String photoSwipeUrl = dataObject.getPhotoSwipeUrl();
            List<PhotoVM> photoVMs = new ArrayList<>(showImages.size());
            for (EnhancedVODShowExtendedData.EnhancedVODShowImage showImage: showImages) {
                photoVMs.add(singleConversion(photoSwipeUrl, showImage));
            }
            return photoVMs;
        }
    }

    private PhotoVM singleConversion(String photoSwipeUrl, EnhancedVODShowExtendedData.EnhancedVODShowImage showImage) {
        PhotoVM.Arguments arguments = new PhotoVM.Arguments(photoSwipeUrl, showImage.getImageId());

        return new PhotoVM(showImage.getImageUrl(), arguments);
    }
}
