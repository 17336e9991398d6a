/*
 * Looks up show details for a guide entry by its tuner position and start time, and builds the
 * explore button from the result. It builds a ShowID from the args and asks the show store for the
 * enhanced details. The returned MRAShow then feeds resolveExploreButtonPresentationModel.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ShowExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreFromMRAShowUseCaseArgs;

/**
 * The Get on Guide Enhanced Show UseCase.
 */
public class GetGuideEnhancedShowUseCase extends GetLiveEnhancedShowUseCaseTemplate<GetGuideEnhancedShowUseCaseArgs, MRAShow> {
    /**
     * Constructor
     */
    GetGuideEnhancedShowUseCase(final GetLiveEnhancedShowUseCaseTemplateDependencies useCaseDependencies) {
        super(useCaseDependencies);
    }

    @Override
    protected MRAShow getEnhancedShow(final GetGuideEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) throws Exception {
        final ShowID showID = getShowIDFromArgs(getEnhancedShowUseCaseArgs);
        // Exceptions from the store propagate to the base template's caller.
        return getDependencies().showStore.getEnhancedShowDetails(showID);
    }

    @Override
    protected ShowExploreButtonPresentationModel resolveExploreButtonPresentationModel(final MRAShow result) {
        // The button holds three things: a configured title, the tile metadata for the show, and
        // explore args that wrap the same MRAShow.
        return new ShowExploreButtonPresentationModel(
                getDependencies().enhancedShowConfigurableStringResources.getExploreButtonTitle(),
                getTileMetaData(result),
                new DecentralizeExploreFromMRAShowUseCaseArgs(result)
        );
    }

    private ShowID getShowIDFromArgs(final GetGuideEnhancedShowUseCaseArgs getGuideEnhancedShowUseCaseArgs) {
        // Start time is passed first and tuner position second.
        return ShowID.buildIdentifierTunerPositionAndStartTimePriority(
                getGuideEnhancedShowUseCaseArgs.startTime,
                getGuideEnhancedShowUseCaseArgs.tunerPosition);
    }

}
