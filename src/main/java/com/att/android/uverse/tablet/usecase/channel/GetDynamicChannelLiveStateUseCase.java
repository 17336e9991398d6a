/*
 * Declares one check that answers whether a dynamic channel is live.
 */
package com.att.android.uverse.tablet.usecase.channel;

public interface GetDynamicChannelLiveStateUseCase {

    boolean getDynamicChannelLiveState(GetDynamicChannelLiveStateUseCaseArgs args);
}
