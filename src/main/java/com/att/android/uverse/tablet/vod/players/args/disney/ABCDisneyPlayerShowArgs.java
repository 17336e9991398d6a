/*
 * Args for playing a whole show with no episode data, so getVodSeriesId keeps the empty-string
 * default from PlayerArgs. Its builder needs only the inherited setters, and build passes the
 * collected fields straight to the constructor.
 */
package com.att.android.uverse.tablet.vod.players.args.disney;

public class ABCDisneyPlayerShowArgs extends ABCDisneyPlayerArgs {

    public ABCDisneyPlayerShowArgs(int networkId, String vodShowId, String showLocator, String extNetworkId,
                                   String networkName, String showTitle, boolean playFromBeginning,
                                   boolean startedByBingeMode) {
        super(networkId, vodShowId, showLocator, extNetworkId, networkName, showTitle, playFromBeginning, startedByBingeMode);
    }

    /**
     * Routes to the show overload of ABCDisneyPlayerArgsVisitor, the counterpart of the episode
     * case.
     */
    @Override
    public <T> T accept(ABCDisneyPlayerArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public static class ABCDisneyPlayerShowArgsBuilder extends ABCDisneyPlayerArgsBuilder<ABCDisneyPlayerShowArgsBuilder> {
        public ABCDisneyPlayerShowArgs build() {
            return new ABCDisneyPlayerShowArgs(networkId, vodShowId, showLocator, extNetworkId,
                    networkName, showTitle, playFromBeginning, startedByBingeMode);
        }
    }
}
