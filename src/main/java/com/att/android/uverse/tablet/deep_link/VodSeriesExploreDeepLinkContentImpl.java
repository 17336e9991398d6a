/*
 * VOD series deep link. It holds the network id and the required series id, and accept dispatches
 * to the visitor's VodSeriesExploreDeepLinkWithParams overload.
 */
package com.att.android.uverse.tablet.deep_link;

public class VodSeriesExploreDeepLinkContentImpl extends ExtraParamsDeepLinkContent
        implements VodSeriesExploreDeepLinkWithParams {

    /**
     * It is 0 when vodNetworkId was absent or malformed, because the factory parses it leniently.
     */
    private int vodNetworkId;
    private String vodSeriesId;

    public VodSeriesExploreDeepLinkContentImpl(final int vodNetworkId,
                                               final String vodSeriesId,
                                               final ExtraParams extraParams) {
        super(extraParams);
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
    }

    @Override
    public <T> T accept(final DeepLinkVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int getVodNetworkId() {
        return vodNetworkId;
    }

    @Override
    public String getVodSeriesId() {
        return vodSeriesId;
    }
}
