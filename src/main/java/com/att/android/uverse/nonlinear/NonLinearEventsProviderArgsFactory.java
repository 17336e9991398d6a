/*
 * Builds request arguments for upcoming or live events of a channel, choosing the concrete type
 * from provider flags.
 */
package com.att.android.uverse.nonlinear;

public interface NonLinearEventsProviderArgsFactory {
    NonLinearEventsProviderArgs newUpcomingNonLinearChannelEventsProviderArgs(int channelProviderFlags, String channelName, int placement, int extLiveChannelId);
    NonLinearEventsProviderArgs newLiveNonLinearChannelEventsProviderArgs(int channelProviderFlags, String channelName, int placement, int extLiveChannelId);
}
