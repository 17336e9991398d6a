/*
 * Provider layer of PlayerArgs that adds a show locator and an external network id. Its own
 * visitor splits the concrete args into an episode case and a show case. The abstract builder adds
 * setters for the two extra fields and keeps the self-typed chaining.
 */
package com.att.android.uverse.tablet.vod.players.args.disney;

import com.att.android.uverse.tablet.vod.players.args.PlayerArgs;

public abstract class ABCDisneyPlayerArgs extends PlayerArgs {

    private final String showLocator;
    private final String extNetworkId;

    public ABCDisneyPlayerArgs(int networkId, String vodShowId, String showLocator, String extNetworkId,
                               String networkName, String showTitle, boolean playFromBeginning, boolean startedByBingeMode) {
        super(networkId, vodShowId, networkName, showTitle, playFromBeginning, startedByBingeMode);

        this.showLocator = showLocator;
        this.extNetworkId = extNetworkId;
    }

    public String getShowLocator() {
        return showLocator;
    }

    public String getExtNetworkId() {
        return extNetworkId;
    }

    /**
     * Separate from the holder-level visitor, so a caller first picks the provider and then the
     * episode or show case.
     */
    public abstract <T> T accept(ABCDisneyPlayerArgsVisitor<T> visitor);

    /**
     * A fixed name, shared by both the episode and show subclasses.
     */
    @Override
    public String getContentProviderName() {
        return "ABCDisney";
    }

    public abstract static class ABCDisneyPlayerArgsBuilder<T extends  ABCDisneyPlayerArgsBuilder> extends PlayerArgsBuilder<T> {
        protected String showLocator;
        protected String extNetworkId;

        public T setShowLocator(String showLocator) {
            this.showLocator = showLocator;
            return (T) this;
        }

        public T setExtNetworkId(String extNetworkId){
            this.extNetworkId = extNetworkId;
            return (T) this;
        }
    }
}
