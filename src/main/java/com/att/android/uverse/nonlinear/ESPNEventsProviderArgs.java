/*
 * Immutable request for events of one named channel. It says whether live events, upcoming events
 * or both are wanted, and carries placement and extLiveChannelId through to each event's play
 * args.
 */
package com.att.android.uverse.nonlinear;

public class ESPNEventsProviderArgs implements NonLinearEventsProviderArgs {
    private final String channelName;
    private final boolean includeLiveEvents;
    private final boolean includeUpcomingEvents;
    private final int placement;
    private final int extLiveChannelId;

    public ESPNEventsProviderArgs(String channelName, boolean includeLiveEvents,
                                  boolean includeUpcomingEvents, int placement, int extLiveChannelId) {
        this.channelName = channelName;
        this.includeLiveEvents = includeLiveEvents;
        this.includeUpcomingEvents = includeUpcomingEvents;
        this.placement = placement;
        this.extLiveChannelId = extLiveChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean shouldIncludeLiveEvents() {
        return includeLiveEvents;
    }

    public boolean shouldIncludeUpcomingEvents() {
        return includeUpcomingEvents;
    }

    @Override
    public <T> T accept(NonLinearEventsProviderArgsVisitor<T> visitor) {
        // Double dispatch: this picks the visitor's overload for this type, so the provider runs
        // its catalog lookup.
        return visitor.visit(this);
    }

    public int getPlacement() {
        return placement;
    }

    public int getExtLiveChannelId() {
        return extLiveChannelId;
    }
}
