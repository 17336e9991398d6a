/*
 * Looks up the next EPG broadcast for a tuner position and reports it to the presenter, or reports
 * that none is scheduled. For a found broadcast, it builds enhanced-show args only when the show
 * is SDK-streamable and resolves the linear channel at that tuner position. It then passes the
 * broadcast, the args and the show-params args to the presenter in one callback. A failed channel
 * lookup is logged but does not stop the callback; the channel is then null.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.live.presentation.GetNextShowBroadcastPresenter;

public class GetNextShowBroadcastUseCaseImpl implements GetNextShowBroadcastUseCase {

    private final GetNextShowBroadcastUseCaseDependencies dependencies;

    public GetNextShowBroadcastUseCaseImpl(
            GetNextShowBroadcastUseCaseDependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    /**
     * Makes exactly one presenter callback per call. No lock-state check is made, so no field is
     * blanked for Mature shows.
     */
    @Override
    public void retrieveNextShowBroadcast(int tunerPosition, GetNextShowBroadcastPresenter presenter) {
        EPGShowBroadcast nextShowBroadcast = dependencies.broadcastListing.getNextShowBroadcast(tunerPosition);
        if (nextShowBroadcast == null) {
            presenter.noUpcomingShowsAreScheduled();
            return;
        }

        GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs;
        // Checks streamability from the broadcast alone, with no channel argument.
        boolean isStreamable = dependencies.dynamicChannelHelper.isShowStreamableViaSdk(nextShowBroadcast);

        if (isStreamable) {
            // The args are keyed by the requested tuner position rather than by a position read
            // from the broadcast.
            getEnhancedShowUseCaseArgs = dependencies.getEnhancedShowUseCaseArgsFactory.newLiveTv(
                    tunerPosition,
                    nextShowBroadcast.getStartTime()
            );
        } else {
            getEnhancedShowUseCaseArgs = GetEnhancedShowUseCaseArgs.EMPTY;
        }

        LinearChannel linearChannel;
        try {
            linearChannel = dependencies.channelsManager.getChannelByTunerPosition(tunerPosition);
        } catch (ChannelsManagerInitializationException e) {
            // A null channel still lets the presenter receive the broadcast; the show-params args
            // are then built with a null channel.
            linearChannel = null;
            ExceptionLogger.logException(e);
        }

        presenter.onNextShowBroadcastRetrieved(
            nextShowBroadcast,
            getEnhancedShowUseCaseArgs,
            new CreateLiveLinearTvShowParamsUseCaseArgs(nextShowBroadcast, linearChannel)
        );
    }

    /**
     * Fixed set of collaborators, read directly by the enclosing class through its private fields.
     */
    public static class GetNextShowBroadcastUseCaseDependencies {

        private final BroadcastListing broadcastListing;
        private final ChannelsManager channelsManager;
        private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        private final DynamicChannelHelper dynamicChannelHelper;

        public GetNextShowBroadcastUseCaseDependencies(
                BroadcastListing broadcastListing,
            ChannelsManager channelsManager,
            GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
            DynamicChannelHelper dynamicChannelHelper
        ) {
            this.broadcastListing = broadcastListing;
            this.channelsManager = channelsManager;
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.dynamicChannelHelper = dynamicChannelHelper;
        }
    }
}
