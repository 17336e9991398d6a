/*
 * Fetches a channel's upcoming non-linear events and uses the first one as the enhanced show.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgs;

import java.util.List;

class GetEnhancedNonLinearEventUseCase extends GetEnhancedNonLinearEventTemplate<GetEnhancedNonLinearEventArgs> {
    GetEnhancedNonLinearEventUseCase(GetEnhancedNonLinearEventTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected NonLinearEvent getEnhancedShow(GetEnhancedNonLinearEventArgs args) throws Exception {
        // All four args values go to the factory, including the -1 placement and external ID when
        // the args were built without them.
        NonLinearEventsProviderArgs nonLinearEventsProviderArgs = getDependencies().nonLinearEventsProviderArgsFactory.newUpcomingNonLinearChannelEventsProviderArgs(args.getChannelProviderFlags(), args.getChannelName(), args.getPlacement(), args.getExtChannelLiveId());
        final List<NonLinearEvent> channelEvents = getDependencies().nonLinearEventsProvider.getChannelEvents(nonLinearEventsProviderArgs);
        // An empty event list yields null rather than an exception.
        if (channelEvents.isEmpty()) {
            return null;
        }
        // Only index 0 is taken, so the provider's list order decides which event is shown.
        return channelEvents.get(0);
    }
}
