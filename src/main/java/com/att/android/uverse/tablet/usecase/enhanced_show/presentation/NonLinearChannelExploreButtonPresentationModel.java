/*
 * Explore button model for a non-linear channel that carries a guide placement, a channel id and
 * an event id to focus. All of these are fixed at construction and read through getters.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public class NonLinearChannelExploreButtonPresentationModel extends ExploreButtonPresentationModel {

    private final int guidePlacement;
    private final int extLineChannelId;
    private final String eventIdToFocus;

    public NonLinearChannelExploreButtonPresentationModel(String title, int guidePlacement, int extLineChannelId, String eventIdToFocus) {
        super(title);
        this.guidePlacement = guidePlacement;
        this.extLineChannelId = extLineChannelId;
        this.eventIdToFocus = eventIdToFocus;
    }

    @Override
    public <T> T accept(ExploreButtonPresentationModelVisitor<T> visitor) {
        // Because this has this class's static type, the call resolves to the non-linear channel
        // overload, so the visitor can read the getters without a cast.
        return visitor.visit(this);
    }

    public int getGuidePlacement() {
        return guidePlacement;
    }

    public int getExtLineChannelId() {
        return extLineChannelId;
    }

    public String getEventIdToFocus() {
        return eventIdToFocus;
    }
}
