/*
 * Args for playing a single episode. They add a series id, season and episode numbers and a series
 * title to the provider fields. They override getVodSeriesId, so code holding only a PlayerArgs
 * reference gets the real series id instead of the empty default. The nested builder fills the
 * shared fields through the inherited setters and these four through its own setters.
 */
package com.att.android.uverse.tablet.vod.players.args.disney;

public class ABCDisneyPlayerEpisodeArgs extends ABCDisneyPlayerArgs {

    private final String vodSeriesId;
    private final int seasonNumber;
    private final int episodeNumber;
    private final String seriesTitle;

    public ABCDisneyPlayerEpisodeArgs(int networkId, String vodShowId, String showLocator, String extNetworkId,
                                      String networkName, String showTitle, String seriesTitle,
                                      String vodSeriesId, int seasonNumber, int episodeNumber,
                                      boolean playFromBeginning, boolean startedByBingeMode) {
        super(networkId, vodShowId, showLocator, extNetworkId, networkName, showTitle,
                playFromBeginning, startedByBingeMode);

        this.vodSeriesId = vodSeriesId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.seriesTitle = seriesTitle;
    }

    /**
     * Replaces the empty-string default inherited from PlayerArgs.
     */
    @Override
    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    @Override
    public <T> T accept(ABCDisneyPlayerArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Binds T to this builder itself, so inherited setters such as setShowLocator return
     * ABCDisneyPlayerEpisodeArgsBuilder and can chain straight into setSeasonNumber.
     */
    public static class ABCDisneyPlayerEpisodeArgsBuilder extends ABCDisneyPlayerArgsBuilder<ABCDisneyPlayerEpisodeArgsBuilder> {
        private String vodSeriesId;
        private int seasonNumber;
        private int episodeNumber;
        private String seriesTitle;

        public ABCDisneyPlayerEpisodeArgsBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public ABCDisneyPlayerEpisodeArgsBuilder setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }

        public ABCDisneyPlayerEpisodeArgsBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public ABCDisneyPlayerEpisodeArgsBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        /**
         * The argument order must match the constructor, where seriesTitle comes before
         * vodSeriesId even though the fields are declared the other way round. Swapping those two
         * strings would still compile. Numbers left unset stay 0 and strings left unset stay null.
         */
        public ABCDisneyPlayerEpisodeArgs build() {
            return new ABCDisneyPlayerEpisodeArgs(networkId, vodShowId, showLocator, extNetworkId,
                    networkName, showTitle, seriesTitle, vodSeriesId, seasonNumber, episodeNumber,
                    playFromBeginning, startedByBingeMode);
        }
    }
}
