/*
 * Shared conversion flow for VOD data: subclasses supply the title, description and series flag,
 * while this class reads cast members and images straight from the data object. If the
 * description, cast and images are all empty, it returns a message-only model using the subclass's
 * title. Otherwise it builds the full model, converting cast and images with helpers created on
 * each call.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod;

import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.NoShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.util.text.TextUtils;

import java.util.List;

abstract class EnhancedVODShowExtendedDataToBaseShowInfoVMConverterTemplate<Data extends EnhancedVODShowExtendedData>
        implements ShowToBaseShowInfoVMConverter<Data> {

    @Override
    public BaseShowInfoVM convert(Data dataObject) {
        // The description comes from the subclass, so what counts as empty depends on which field
        // that subclass reads.
        String description = getDescription(dataObject);
        List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember> castMembers = dataObject.getCastMembers();
        List<? extends EnhancedVODShowExtendedData.EnhancedVODShowImage> showImages = dataObject.getShowImages();

        // getTitle is called only on this branch; string concatenation turns a null title into the
        // text null.
        if (hasNoShowInfo(description, castMembers, showImages)) {
            return new NoShowInfoVM("No additional data to display for " + getTitle(dataObject));
        } else {
            EnhancedVODShowCastMemberCastAndCrewMemberVMsConverter castConverter = new EnhancedVODShowCastMemberCastAndCrewMemberVMsConverter();
            EnhancedVODShowImageToPhotoVMsConverter imageConverter =
                    new EnhancedVODShowImageToPhotoVMsConverter();
            boolean isSeries = isSeries(dataObject);

            return new ShowInfoVM(
                    isSeries,
                    description,
                    castConverter.convert(castMembers),
                    imageConverter.convert(dataObject)
            );
        }
    }

    /**
     * Used only for the text of the no-info message.
     */
    protected abstract String getTitle(Data dataObject);

    /**
     * @return the description shown for the item.
     */
    protected abstract String getDescription(Data dataObject);

    /**
     * @return "true" if the item is to be shown as a series, "false" if not; used for
     * {@link ShowInfoVM#isSeries}.
     */
    protected abstract boolean isSeries(Data dataObject);

    private boolean hasNoShowInfo(String description, List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember> castMembers, List<? extends EnhancedVODShowExtendedData.EnhancedVODShowImage> showImages) {
        return TextUtils.isEmpty(description) &&
                (castMembers == null || castMembers.isEmpty()) &&
                (showImages == null || showImages.isEmpty());
    }
}
