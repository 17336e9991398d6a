/*
 * Wraps the channel list given to GetLiveChannelListPresenter, holding the caller's list reference
 * as given and returning that same reference.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

import java.util.List;

public class LiveChannelsPresentationModel {
    private final List<LiveChannelPresentationModel> channelsList;

    public LiveChannelsPresentationModel(List<LiveChannelPresentationModel> channelsList) {
        this.channelsList = channelsList;
    }

    public List<LiveChannelPresentationModel> getChannelsList() {
        return channelsList;
    }
}
