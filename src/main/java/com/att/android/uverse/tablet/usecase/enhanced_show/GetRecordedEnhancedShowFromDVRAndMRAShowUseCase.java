/*
 * Recorded-show use case that fetches nothing. The DVR recording and its enhanced show both arrive
 * ready-made in the args, and the recorded template builds the presentation from them. It shows no
 * explore button, and a null DVR show in the args still makes the template report a failure.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModel;

class GetRecordedEnhancedShowFromDVRAndMRAShowUseCase
    extends GetRecordedEnhancedShowUseCaseTemplate<GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs> {
    GetRecordedEnhancedShowFromDVRAndMRAShowUseCase(GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected ExploreButtonPresentationModel resolveExploreButtonPresentationModel(DVRShow dvrshow, MRAShow eShow) {
        return ExploreButtonPresentationModel.NULL;
    }

    @Override
    protected DVRShow getDvrShow(GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs args) {
        return args.dvrShow;
    }
    @Override
    protected MRAShow getEnhancedShow(GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs args) throws Exception {
        return args.mraShow;
    }

}
