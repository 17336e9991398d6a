/*
 * Plain VOD show flavour of the template: the title and description come from the show's own
 * fields, and the result is never flagged as a series.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

public class EnhancedVODShowExtendedDataToBaseShowInfoVMConverter
        extends EnhancedVODShowExtendedDataToBaseShowInfoVMConverterTemplate<EnhancedVODShowExtendedData> {

    @Override
    protected String getTitle(EnhancedVODShowExtendedData dataObject) {
        return dataObject.getShowTitle();
    }

    @Override
    protected String getDescription(EnhancedVODShowExtendedData dataObject) {
        return dataObject.getShowDescription();
    }

    /**
     * Fixed false, while the episode converter returns a fixed true.
     */
    @Override
    protected boolean isSeries(EnhancedVODShowExtendedData dataObject) {
        return false;
    }
}
