/*
 * Decides whether a show has anything to display and, if so, assembles the full show-info model
 * from its description, cast and images. When all three are missing, it returns a message-only
 * variant that names the show's title instead. Cast and images go through their own converters,
 * which are created fresh on each call.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.mra;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.MRAImage;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.NoShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.util.text.TextUtils;

import java.util.List;

public class MRAShowToBaseShowInfoVMConverter implements ShowToBaseShowInfoVMConverter<MRAShow> {
    @Override
    public BaseShowInfoVM convert(MRAShow mraShow) {
        String description = mraShow.getDescription();
        List<CastMember> castMembers = mraShow.getCast();
        List<MRAImage> mraShowImages = mraShow.getShowImages();
        
        // One non-empty source is enough to build a ShowInfoVM; for example, an empty description
        // with two cast members still yields the full model, with an empty photo list.
        if (hasNoShowInfo(description, castMembers, mraShowImages)) {
            return new NoShowInfoVM("No additional data to display for " + mraShow.getTitle());
        } else {
            CastMembersToCastAndCrewMemberVMsConverterImpl castConverter =
                    new CastMembersToCastAndCrewMemberVMsConverterImpl();
            ImagesToPhotoVMsConverterImpl imageConverter =
                    new ImagesToPhotoVMsConverterImpl();
            boolean isSeries = isSeries(mraShow);

            return new ShowInfoVM(
                    isSeries,
                    description,
                    castConverter.convert(castMembers),
                    imageConverter.convert(mraShow)
            );
        }
    }

    /**
     * The series ID is a boxed value, so it needs the null check; null, zero and negative values
     * all mean not a series.
     */
    private boolean isSeries(MRAShow mraShow) {
        return mraShow.getSeriesID() != null && mraShow.getSeriesID() > 0;
    }

    /**
     * True only when the description is null or empty and both lists are null or empty.
     */
    private boolean hasNoShowInfo(String description, List<CastMember> castMembers, List<MRAImage> mraShowImages) {
        return TextUtils.isEmpty(description) &&
                    (castMembers == null || castMembers.isEmpty()) &&
                    (mraShowImages == null || mraShowImages.isEmpty());
    }
}
