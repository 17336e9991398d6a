/*
 * Builds the enhanced show details for a linear live channel slot. The show is looked up in the
 * show store by a ShowID derived from tuner position and start time, and the parent template
 * drives the remaining steps. This subclass supplies an explore button tied to the fetched show, a
 * formatted cast list, no tile image provider and no live watch buttons.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ShowExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreFromMRAShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.ArrayList;

public class GetLiveTvLinearEnhancedShowUseCase
        extends GetLiveEnhancedShowUseCaseTemplate<GetLiveTvLinearEnhancedShowUseCaseArgs, MRAShow> {

    GetLiveTvLinearEnhancedShowUseCase(GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected ShowExploreButtonPresentationModel resolveExploreButtonPresentationModel(MRAShow enhancedShow) {
        final String title = getDependencies().enhancedShowConfigurableStringResources.getExploreButtonTitle();
        return new ShowExploreButtonPresentationModel(title, getTileMetaData(enhancedShow),
                new DecentralizeExploreFromMRAShowUseCaseArgs(enhancedShow));
    }

    @Override
    protected String resolveCastDetails(MRAShow enhancedShow) {
        return dependencies.showStringFormatter.formatCastList(enhancedShow.getCast());
    }

    @Override
    protected TileImageUrlProvider resolveTileImageUrlProvider(MRAShow enhancedShow) {
        // Returns the shared NULL provider instead of deriving image URLs from the show.
        return TileImageUrlProvider.NULL;
    }

    @Override
    protected void addOnDeviceWatchButtonIfLiveOnDevice(MRAShow enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonsList) {
        // No-op for linear enhanced shows
    }

    @Override
    protected void addOnSTBWatchButtonIfLiveAndConnected(MRAShow enhancedShow, ArrayList<WatchButtonPresentationModel> buttons) {
        // No-op for linear enhanced shows
    }

    @Override
    protected MRAShow getEnhancedShow(GetLiveTvLinearEnhancedShowUseCaseArgs args) throws Exception {
        // Any exception thrown by the store lookup propagates out of this method unchanged.
        final ShowID showIDFromArgs = getShowIDFromArgs(args);
        return getDependencies().showStore.getEnhancedShowDetails(showIDFromArgs);
    }

    private ShowID getShowIDFromArgs(GetLiveTvLinearEnhancedShowUseCaseArgs args) {
        // Start time is passed first and tuner position second, matching the builder's parameter
        // order.
        return ShowID.buildIdentifierTunerPositionAndStartTimePriority(args.startTime, args.tunerPosition);
    }
}
