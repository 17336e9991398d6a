/*
 * Entry point for building the explore-channels list: it takes selection args and reports the
 * outcome to a ChannelsListPresenter callback instead of returning it.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsListPresenter;

public interface GetChannelsToExploreUseCase {
    void retrieveChannelList(GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs, ChannelsListPresenter callback);
}
