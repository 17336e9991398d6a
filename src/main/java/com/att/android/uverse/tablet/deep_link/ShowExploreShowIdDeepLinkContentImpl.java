/*
 * Show-explore deep link chosen by id. It holds the parsed showID alongside the ExtraParams, and
 * accept dispatches to the visitor's ShowExploreShowIdDeepLinkWithParams overload.
 */
package com.att.android.uverse.tablet.deep_link;

public class ShowExploreShowIdDeepLinkContentImpl extends ExtraParamsDeepLinkContent
        implements ShowExploreShowIdDeepLinkWithParams {
    /**
     * Set once in the constructor and never changed after that.
     */
    private int showId;

    public ShowExploreShowIdDeepLinkContentImpl(final int showId, final ExtraParams extraParams) {
        super(extraParams);
        this.showId = showId;
    }

    @Override
    public <T> T accept(final DeepLinkVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int getShowId() {
        return showId;
    }
}
