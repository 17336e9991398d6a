/*
 * Builds the enhanced info view for one event on a non-linear live-TV channel. getEnhancedShow
 * fetches the channel's events and returns the one whose id matches the request, or null when the
 * channel has no events or no id matches. It also stores the request's guide placement and
 * external live channel id in fields that resolveExploreButtonPresentationModel reads later, so
 * the explore button relies on getEnhancedShow having run first for the same request. Device and
 * set-top box watch buttons are left empty, and no tile image is provided.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.NonLinearChannelExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.ArrayList;
import java.util.List;

public class GetLiveTvEnhancedNonLinearEventUseCase
		extends GetEnhancedNonLinearEventTemplate<GetLiveTvEnhancedNonLinearEventUseCaseArgs> {

	/**
	 * Set in getEnhancedShow and read when the explore button is built, so each instance holds the
	 * values of its most recent request.
	 */
	private int guidePlacement;
	private int extLiveChannelId;

	public GetLiveTvEnhancedNonLinearEventUseCase(GetEnhancedNonLinearEventTemplateDependencies dependencies) {
		super(dependencies);
	}

	@Override
	protected ExploreButtonPresentationModel resolveExploreButtonPresentationModel(NonLinearEvent nonLinearEvent) {
		String exploreButtonTitle = getDependencies().enhancedShowConfigurableStringResources
				.getExploreButtonTitle();
		NonLinearEvent.NonLinearEventPlayArgs nonLinearEventPlayArgs = nonLinearEvent.getNonLinearEventPlayArgs();
		// The explore button targets the channel by guide placement and external live id, plus the
		// event id of the resolved event.
		return new NonLinearChannelExploreButtonPresentationModel(exploreButtonTitle,
				guidePlacement, extLiveChannelId, nonLinearEventPlayArgs.getEventId());
	}

	@Override
	protected void addOnDeviceWatchButtonIfLiveOnDevice(NonLinearEvent nonLinearEvent, ArrayList<WatchButtonPresentationModel> watchAllButtonsAvailableArray) {

	}

	@Override
	protected void addOnSTBWatchButtonIfLiveAndConnected(NonLinearEvent nonLinearEvent, ArrayList<WatchButtonPresentationModel> watchAllButtonsAvailableArray) {

	}

	@Override
	protected TileImageUrlProvider resolveTileImageUrlProvider(NonLinearEvent nonLinearEvent) {
		return TileImageUrlProvider.NULL;
	}

	@Override
	protected NonLinearEvent getEnhancedShow(GetLiveTvEnhancedNonLinearEventUseCaseArgs args) throws Exception {
		// These are stored before the lookup, so they are updated even when no event is found.
		guidePlacement = args.getGuidePlacement();
		extLiveChannelId = args.getExtChannelLiveId();
		List<NonLinearEvent> channelEvents = getChannelEvents(args);
		if (channelEvents == null) {
			return null;
		}
		return searchForRequestedEvent(channelEvents, args.getEventId());
	}

	private List<NonLinearEvent> getChannelEvents(GetLiveTvEnhancedNonLinearEventUseCaseArgs args) {
		NonLinearEventsProviderArgs nonLinearEventsProviderArgs = getDependencies().
				nonLinearEventsProviderArgsFactory.newLiveNonLinearChannelEventsProviderArgs(args.getChannelProviderFlags(),
				args.getNetworkName(), args.getGuidePlacement(), args.getExtChannelLiveId());
		List<NonLinearEvent> channelEvents = getDependencies().nonLinearEventsProvider.getChannelEvents(nonLinearEventsProviderArgs);
		// An empty event list is turned into null so the caller can end early with no show.
		if (channelEvents.isEmpty()) {
			return null;
		}
		return channelEvents;
	}

	private NonLinearEvent searchForRequestedEvent(List<NonLinearEvent> channelEvents, String eventId) {
		for (NonLinearEvent nonLinearEvent : channelEvents) {
			NonLinearEvent.NonLinearEventPlayArgs nonLinearEventPlayArgs = nonLinearEvent.getNonLinearEventPlayArgs();
			String currentEventId = nonLinearEventPlayArgs.getEventId();
			// Calling equals on the requested id means an event with a null id never matches, and
			// the first matching event in list order wins.
			if (eventId.equals(currentEventId)) {
				return nonLinearEvent;
			}
		}
		return null;
	}
}
