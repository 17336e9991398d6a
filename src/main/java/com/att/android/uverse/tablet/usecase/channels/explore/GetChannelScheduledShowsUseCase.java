package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelScheduledShowsPresenter;

/**
 * A use case for retrieving channel scheduled shows, with present-able format.
 * 
 * Given the channel args, this use case will retrieve the channel scheduled shows,
 * transform them to fit {@link ChannelScheduledShowsPresenter} output capability and pass them to its given {@link ChannelScheduledShowsPresenter} 
 * to present the result data, as described in {@link ChannelScheduledShowsPresenter#presentGroupedScheduledShows(java.util.List) presentGroupedScheduledShows}.
 * 
 * On failure this use case notifies its given {@link ChannelScheduledShowsPresenter}
 * as described in {@link ChannelScheduledShowsPresenter#presentGroupedScheduledShowsFailure()  presentGroupedScheduledShowsFailure}.
 *
 */
public interface GetChannelScheduledShowsUseCase {

	/**
	 * Results go to the given presenter, not a return value. The presented list may be empty, and
	 * errors end in presentGroupedScheduledShowsFailure.
	 */
	void retrieveChannelScheduledShows(GetChannelScheduledShowsUseCaseArgs aInput, final ChannelScheduledShowsPresenter aChannelScheduledShowsPresenter);
}
