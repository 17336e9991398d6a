/*
 * Template for recorded-show use cases. It resolves the DVR recording first and reports failure if
 * there is none; otherwise it lets the live template fetch and present the enhanced show. The
 * recording is kept in a field that the hooks for the explore button, watch buttons,
 * recording-details args and airing time all read, so those hooks depend on retrieveEnhancedShow
 * having stored it earlier in the same run. Subclasses supply only how the recording and enhanced
 * show are obtained and which explore button to build.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.GetShowRecordingDetailsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.ArrayList;

abstract class GetRecordedEnhancedShowUseCaseTemplate<T extends GetEnhancedShowUseCaseArgs>
        extends GetLiveEnhancedShowUseCaseTemplate<T, MRAShow> {
    public GetRecordedEnhancedShowUseCaseTemplate(GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    /**
     * Set on each retrieveEnhancedShow call and reused by later hooks; it holds the recording from
     * the most recent call.
     */
    private DVRShow dvrShow;

    @Override
    protected final void retrieveEnhancedShow(T args, EnhancedShowPresenter presenter) {
        // Assigned before the null check, so the field always reflects the current args, even when
        // retrieval stops here.
        dvrShow = getDvrShow(args);
        if (dvrShow == null) {
            presenter.presentFailureRetrievingEnhancedShow();
            return;
        }
        super.retrieveEnhancedShow(args, presenter);
    }

    @Override
    protected final ExploreButtonPresentationModel resolveExploreButtonPresentationModel(MRAShow eShow) {
        return resolveExploreButtonPresentationModel(dvrShow, eShow);
    }

    protected abstract ExploreButtonPresentationModel resolveExploreButtonPresentationModel(DVRShow dvrshow, MRAShow eShow);

    protected abstract DVRShow getDvrShow(T args);

    @Override
    protected void addWatchRecordedShowButton(MRAShow enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonsList) {
        addOnSTBWatchButtonIfRecordedAndConnected(dvrShow, watchButtonsList);
    }

    @Override
    protected void addWatchButtonsToList(MRAShow enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder modelBuilder, ArrayList<WatchButtonPresentationModel> watchButtonsList) {
        // The call order sets the button order: the recorded STB button first, then on-device
        // on-demand, on-device live and STB live.
        addWatchRecordedShowButton(enhancedShow, watchButtonsList);
        addOnDeviceWatchButtonIfOnDemandOnDevice(enhancedShow, watchButtonsList);
        addOnDeviceWatchButtonIfLiveOnDevice(enhancedShow, watchButtonsList);
        addOnSTBWatchButtonIfLiveAndConnected(enhancedShow, watchButtonsList);
    }

    @Override
    protected void addGetRecordingDetailsUseCaseArgs(MRAShow enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder modelBuilder) {
        modelBuilder.setGetRecordingDetailsUseCaseArgs(new GetShowRecordingDetailsUseCaseArgs(dvrShow));
    }

    @Override
    protected String resolveAiringTime(MRAShow show) {
        // Airing time is computed from the stored recording, not from the enhanced show passed in.
        return super.resolveAiringTime(dvrShow);
    }

}
