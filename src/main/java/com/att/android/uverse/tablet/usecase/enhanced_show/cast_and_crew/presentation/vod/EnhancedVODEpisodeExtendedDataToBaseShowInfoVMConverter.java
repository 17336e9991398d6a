/*
 * Episode flavour of the VOD template, which reads the title and description from the parent
 * series fields instead of the episode's own.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;

public class EnhancedVODEpisodeExtendedDataToBaseShowInfoVMConverter
        extends EnhancedVODShowExtendedDataToBaseShowInfoVMConverterTemplate<EnhancedVODEpisodeExtendedData> {

    @Override
    protected String getTitle(EnhancedVODEpisodeExtendedData dataObject) {
        return dataObject.getSeriesTitle();
    }

    /**
     * An episode whose series has no description therefore counts as having no description in the
     * empty check.
     */
    @Override
    protected String getDescription(EnhancedVODEpisodeExtendedData dataObject) {
        return dataObject.getSeriesDescription();
    }

    @Override
    protected boolean isSeries(EnhancedVODEpisodeExtendedData dataObject) {
        // An episode is always treated as part of a series.
        return true;
    }
}
