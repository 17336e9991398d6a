/*
 * Both public methods delegate to one helper and differ only in two booleans: upcoming passes
 * live=false and upcoming=true, while live passes the reverse. The helper maps the flag integer to
 * a ChannelProviderType and returns ESPNEventsProviderArgs only for ESPN. Every other type yields
 * NullEventsProviderArgs, which the provider answers with an empty list.
 */
package com.att.android.uverse.nonlinear;

import com.att.android.uverse.provider.ChannelProviderType;

public class NonLinearEventsProviderArgsFactoryImpl implements NonLinearEventsProviderArgsFactory {
    public NonLinearEventsProviderArgsFactoryImpl(){

    }

    @Override
    public NonLinearEventsProviderArgs newUpcomingNonLinearChannelEventsProviderArgs(int channelProviderFlags, String channelName, int placement, int extLiveChannelId) {
        return getNonLinearEventsProviderArgs(channelProviderFlags, channelName, false, true, placement, extLiveChannelId);
    }

    @Override
    public NonLinearEventsProviderArgs newLiveNonLinearChannelEventsProviderArgs(int channelProviderFlags, String channelName, int placement, int extLiveChannelId) {
        return getNonLinearEventsProviderArgs(channelProviderFlags, channelName, true, false, placement, extLiveChannelId);
    }

    private NonLinearEventsProviderArgs getNonLinearEventsProviderArgs
            (int channelProviderFlags, String channelName, boolean includeLiveEvents, boolean
                    includeUpcomingEvents, int placement, int extLiveChannelId) {
        ChannelProviderType channelProviderType = ChannelProviderType.getChannelProviderTypeByFlags(channelProviderFlags);

        // Adding a provider type means adding a case here, a new args class and a matching visitor
        // overload.
        switch (channelProviderType) {
            case ESPN:
                return new ESPNEventsProviderArgs(channelName, includeLiveEvents, includeUpcomingEvents, placement, extLiveChannelId);
            default:
                return new NullEventsProviderArgs();
        }
    }

}
