/*
 * Looks up show details for live TV by tuner position and start time. It builds a ShowID from the
 * args, passing start time first, and asks the show store for the enhanced details. It overrides
 * no step beyond getEnhancedShow.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.id.ShowID;

/**
 * Live tv Get Enhanced Show UseCase.
 */
class GetLiveEnhancedShowUseCase extends GetLiveEnhancedShowUseCaseTemplate<GetLiveEnhancedShowUseCaseArgs, MRAShow> {

    /**
     * Constructor
     */
    GetLiveEnhancedShowUseCase(final GetLiveEnhancedShowUseCaseTemplateDependencies useCaseDependencies) {
        super(useCaseDependencies);
    }

    @Override
    protected MRAShow getEnhancedShow(final GetLiveEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) throws Exception {
        final ShowID showID = getShowIDFromArgs(getEnhancedShowUseCaseArgs);
        // Exceptions from the store propagate to the caller.
        return getDependencies().showStore.getEnhancedShowDetails(showID);
    }

    private ShowID getShowIDFromArgs(final GetLiveEnhancedShowUseCaseArgs getGuideEnhancedShowUseCaseArgs) {
        return ShowID.buildIdentifierTunerPositionAndStartTimePriority(
                getGuideEnhancedShowUseCaseArgs.startTime,
                getGuideEnhancedShowUseCaseArgs.tunerPosition);
    }

}
