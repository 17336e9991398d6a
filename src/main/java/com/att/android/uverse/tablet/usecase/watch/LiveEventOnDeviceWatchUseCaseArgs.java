/*
 * Immutable watch args for a live event on the device: an event id, a placement and an external
 * live channel id, all set once in the constructor and read through getters.
 */
package com.att.android.uverse.tablet.usecase.watch;

public class LiveEventOnDeviceWatchUseCaseArgs implements WatchNowUseCaseArgs {
    private final String eventId;
    private final int placement;
    private final int extLiveChannelId;

    public LiveEventOnDeviceWatchUseCaseArgs(String eventId, int placement, int extLiveChannelId) {
        this.eventId = eventId;
        this.placement = placement;
        this.extLiveChannelId = extLiveChannelId;
    }

    /**
     * visit(this) resolves at compile time to the visitor overload for this class.
     */
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String getEventId() {
        return eventId;
    }

    public int getPlacement() {
        return placement;
    }

    public int getExtLiveChannelId() {
        return extLiveChannelId;
    }
}
