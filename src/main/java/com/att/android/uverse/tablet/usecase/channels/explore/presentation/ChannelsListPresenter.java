/*
 * Callback for a channel list load: channels found, failure, or none.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

public interface ChannelsListPresenter {
    void presentChannels(ChannelsPresentationModel channelList);
    void failureRetrievingChannels();
    void emptyChannels();
}
