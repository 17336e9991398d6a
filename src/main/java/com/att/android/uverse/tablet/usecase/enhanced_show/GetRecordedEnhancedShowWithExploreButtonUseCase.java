/*
 * Variant of the store-backed recorded-show use case that adds an explore button; loading and the
 * rest of the presentation are inherited unchanged.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ShowExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByDVRShowUseCaseArgs;

public class GetRecordedEnhancedShowWithExploreButtonUseCase
        extends GetRecordedEnhancedShowUseCase {
    GetRecordedEnhancedShowWithExploreButtonUseCase(GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected ExploreButtonPresentationModel resolveExploreButtonPresentationModel(DVRShow dvrshow, MRAShow mraShow) {
        // The title comes from configurable resources, while the tile metadata and explore args
        // are both built from the recording rather than from the enhanced show.
        return new ShowExploreButtonPresentationModel(
                dependencies.enhancedShowConfigurableStringResources.getExploreButtonTitle(),
                getTileMetaData(dvrshow),
                new DecentralizeExploreByDVRShowUseCaseArgs(dvrshow)
        );
    }


}
