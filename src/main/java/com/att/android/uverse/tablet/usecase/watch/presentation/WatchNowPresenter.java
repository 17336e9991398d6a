/*
 * Receives the outcome of the watch-now flow: live playback on the device, a VOD player, a
 * how-to-watch dialog, a web launch, or one of several network and VOD warnings.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;

public interface WatchNowPresenter {
    void presentLiveChannelOnDevice(int channelId);

    void presentLiveEventOnDevice(int eventId, int channelId, String title);

    void presentVOD(VODPlayerArgsBundle vodPlayerArgs);

    void presentHowToWatchDialog();

    void presentNoNetworkWarning();

    void presentCellularStreamingDisabled();

    void presentVODIsDisabled();

    void presentVODIsLocked();

    void presentCellularStreamingWarning();

    void presentOnWeb(String providerId, String appName);
}
