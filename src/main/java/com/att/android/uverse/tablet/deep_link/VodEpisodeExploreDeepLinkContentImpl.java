/*
 * VOD episode deep link. It holds the network id, the required show id and an optional series id,
 * and accept dispatches to the visitor's VodEpisodeExploreDeepLinkWithParams overload.
 */
package com.att.android.uverse.tablet.deep_link;

public class VodEpisodeExploreDeepLinkContentImpl extends ExtraParamsDeepLinkContent
        implements VodEpisodeExploreDeepLinkWithParams {

    /**
     * Returned by getVodNetworkId. It is 0 when vodNetworkId was absent or malformed.
     */
    private int vodNetwokId;
    private String vodShowId;
    /**
     * May be null, because the factory builds episode links even without vodSeriesId.
     */
    private String vodSeriesId;

    public VodEpisodeExploreDeepLinkContentImpl(final int vodNetwokId,
                                                final String vodShowId,
                                                final String vodSeriesId,
                                                final ExtraParams extraParams) {
        super(extraParams);
        this.vodNetwokId = vodNetwokId;
        this.vodShowId = vodShowId;
        this.vodSeriesId = vodSeriesId;
    }

    @Override
    public <T> T accept(final DeepLinkVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int getVodNetworkId() {
        return vodNetwokId;
    }

    @Override
    public String getVodShowId() {
        return vodShowId;
    }

    @Override
    public String getVodSeriesId() {
        return vodSeriesId;
    }
}
