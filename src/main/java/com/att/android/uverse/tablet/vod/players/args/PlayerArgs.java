/*
 * Serializable base for the playback arguments that every provider shares: network id, show id,
 * network name, show title, and two flags for starting from the beginning and for starting in
 * binge mode. Subclasses add provider-specific fields and return their provider's name from
 * getContentProviderName. The nested generic builder holds the same fields, so subclass builders
 * can chain the shared setters and still get their own type back.
 */
package com.att.android.uverse.tablet.vod.players.args;

import java.io.Serializable;

public abstract class PlayerArgs implements Serializable {

    protected final int networkId;
    protected final String vodShowId;
    protected final String networkName;
    protected final String showTitle;
    protected final boolean playFromBeginning;
    protected final boolean startedByBingeMode;

    public PlayerArgs(int networkId, String vodShowId, String networkName,
                      String showTitle, boolean playFromBeginning, boolean startedByBingeMode) {
        this.networkId = networkId;
        this.vodShowId = vodShowId;
        this.networkName = networkName;
        this.showTitle = showTitle;
        this.playFromBeginning = playFromBeginning;
        this.startedByBingeMode = startedByBingeMode;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    /**
     * Returns the empty string by default. Episode-level subclasses override it to return their
     * stored series id.
     */
    public String getVodSeriesId() {
        return "";
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public boolean isPlayFromBeginning() {
        return playFromBeginning;
    }

    public boolean isStartedByBingeMode() {
        return startedByBingeMode;
    }

    /**
     * Each concrete provider family returns a fixed name here.
     */
    public abstract String getContentProviderName();

    /**
     * T is the concrete builder subtype. Each setter casts this to T without a check, which is
     * correct only when a subclass declares itself as T, as ABCDisneyPlayerEpisodeArgsBuilder
     * does.
     */
    public abstract static class PlayerArgsBuilder<T extends PlayerArgsBuilder> {

        protected int networkId;
        protected String vodShowId;
        protected String networkName;
        protected String showTitle;
        protected boolean playFromBeginning;
        protected boolean startedByBingeMode;

        public T setNetworkId(int networkId) {
            this.networkId = networkId;
            return (T) this;
        }

        public T setVodShowId(String vodShowId) {
            this.vodShowId = vodShowId;
            return (T) this;
        }

        public T setNetworkName(String networkName) {
            this.networkName = networkName;
            return (T) this;
        }

        public T setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return (T) this;
        }

        public T setPlayFromBeginning(boolean playFromBeginning) {
            this.playFromBeginning = playFromBeginning;
            return (T) this;
        }

        public T setStartedByBingeMode(boolean startedByBingeMode) {
            this.startedByBingeMode = startedByBingeMode;
            return (T) this;
        }
    }
}
