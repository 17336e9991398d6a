/*
 * Callback pair for a next-broadcast lookup: either the broadcast arrives with follow-up argument
 * objects, or no upcoming show exists.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs;

public interface GetNextShowBroadcastPresenter {

    /**
     * Delivers the found broadcast together with the argument objects a caller passes on to the
     * enhanced-show and live TV show parameter use cases.
     */
    void onNextShowBroadcastRetrieved(
            EPGShowBroadcast epgShowBroadcast,
            GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs,
            CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs
    );

    void noUpcomingShowsAreScheduled();
}
