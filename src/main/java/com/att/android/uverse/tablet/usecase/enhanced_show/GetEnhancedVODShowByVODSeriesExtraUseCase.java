package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;

/**
 * The Get EnhancedShow by VODSeries Extra model UseCase.
 */
public class GetEnhancedVODShowByVODSeriesExtraUseCase extends GetVODEnhancedEpisodeUseCaseTemplate<GetEnhancedShowFromEnhancedVODSeriesExtraArgs> {

    /**
     * Constructor
     */
    public GetEnhancedVODShowByVODSeriesExtraUseCase(final GetVODEnhancedEpisodeUseCaseTemplateDependencies dependencies) {
        // Takes the plain template dependencies, since no extra fetcher is needed when the args
        // already hold the data.
        super(dependencies);
    }

    @Override
    protected EnhancedVODEpisodeExtendedData getEnhancedShow(GetEnhancedShowFromEnhancedVODSeriesExtraArgs getEnhancedShowFromVODSeriesExtraArgs) throws Exception {
        //  The args already carry the enhanced model, so just return the Extra itself
        return getEnhancedShowFromVODSeriesExtraArgs.enhancedVODEpisodeExtendedData;
    }
}
