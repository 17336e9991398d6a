/*
 * Contract for building photo entries from a show's images, with the show's photo-swipe URL
 * attached to each.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;

import java.util.List;

public interface ImagesToPhotoVMsConverter {
    List<PhotoVM> convert(MRAShow show);
}
