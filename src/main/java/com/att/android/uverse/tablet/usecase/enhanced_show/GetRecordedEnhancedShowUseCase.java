/*
 * Recorded-show use case that loads enhanced details from the show store using the recording's
 * show ID and tuner position, and offers no explore button.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModel;

class GetRecordedEnhancedShowUseCase
        extends GetRecordedEnhancedShowUseCaseTemplate<GetRecordedEnhancedShowUseCaseArgs> {

    GetRecordedEnhancedShowUseCase(GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected ExploreButtonPresentationModel resolveExploreButtonPresentationModel(DVRShow dvrshow, MRAShow eShow) {
        return ExploreButtonPresentationModel.NULL;
    }

    @Override
    protected DVRShow getDvrShow(GetRecordedEnhancedShowUseCaseArgs args) {
        return args.dvrShow;
    }

    @Override
    protected MRAShow getEnhancedShow(GetRecordedEnhancedShowUseCaseArgs args) throws Exception {
        MRAShow show = getDependencies().showStore
                .getEnhancedShowDetailsForRecordedShow(args.dvrShow.getShowID(),
                        args.dvrShow.getTunerPosition());
        // Overwrites the fetched show's broadcast with the recording's, so later steps describe
        // the recorded airing. The store result is dereferenced here, so it must be non-null.
        show.setBroadcast(getDvrShow(args).getBroadcast());
        return show;
    }
}
