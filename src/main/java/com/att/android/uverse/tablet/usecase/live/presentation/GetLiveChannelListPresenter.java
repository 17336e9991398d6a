/*
 * Callback pair reporting either the assembled channel list model or a failure to retrieve
 * channels.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

public interface GetLiveChannelListPresenter {

    void onLiveChannelListReceived(LiveChannelsPresentationModel model);

    void failureRetrievingChannels();
}
