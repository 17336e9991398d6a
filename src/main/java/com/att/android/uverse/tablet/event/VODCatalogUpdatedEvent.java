package com.att.android.uverse.tablet.event;

/**
 * This is fired when the VOD catalog has been updated.
 * VODCatalogUpdatedEvent holds a flag telling whether the catalog is being upgraded in this sync.
 *
 */
public class VODCatalogUpdatedEvent {
    private final boolean upgrade;

    /**
     * The flag is final and stays the same for this event's lifetime.
     */
    public VODCatalogUpdatedEvent(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isUpgrade() {
        return upgrade;
    }
}
