/*
 * Carries the channel position plus availability and live flags that the dynamic live-state check
 * reads; all three are fixed at construction.
 */
package com.att.android.uverse.tablet.usecase.channel;

public class GetDynamicChannelLiveStateUseCaseArgs {

    final int channelPosition;
    final boolean isChanelAvailable;
    final boolean isChannelLive;

    public GetDynamicChannelLiveStateUseCaseArgs(int channelPosition, boolean isChanelAvailable, boolean isChannelLive) {
        this.channelPosition = channelPosition;
        this.isChanelAvailable = isChanelAvailable;
        this.isChannelLive = isChannelLive;
    }
}
