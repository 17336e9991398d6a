/*
 * Carries the arguments for playing one FOX series episode: the FOX and common fields plus a
 * series id, series title, season number and episode number. Its builder collects these through
 * chained setters, and build passes them in constructor order. accept dispatches to the episode
 * overload of the visitor.
 */
package com.att.android.uverse.tablet.vod.players.args.fox;

public class FoxPlayerEpisodeArgs extends FoxPlayerArgs {
    private final String vodSeriesId;
    private final int seasonNumber;
    private final int episodeNumber;
    private final String seriesTitle;

    public FoxPlayerEpisodeArgs(int playerId, String showId, String showLocator, String freeWheelId, String networkName, String showTitle, String seriesTitle,  String vodSeriesId, int seasonNumber, int episodeNumber, boolean playFromBeginning, boolean startedByBingeMode) {
        super(playerId, showId, showLocator, freeWheelId, networkName, showTitle, playFromBeginning, startedByBingeMode);
        this.vodSeriesId = vodSeriesId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.seriesTitle = seriesTitle;
    }

    /**
     * Overrides the PlayerArgs accessor so that episode playback reports the series id given at
     * construction.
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
    public <T> T accept(FoxPlayerArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public static class FoxPlayerEpisodeArgsBuilder extends FoxPlayerArgsBuilder<FoxPlayerEpisodeArgsBuilder> {
        private String vodSeriesId;
        private int seasonNumber;
        private int episodeNumber;
        private String seriesTitle;

        public FoxPlayerEpisodeArgsBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public FoxPlayerEpisodeArgsBuilder setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }

        public FoxPlayerEpisodeArgsBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public FoxPlayerEpisodeArgsBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        /**
         * The inherited builder field networkId is passed as the playerId argument and vodShowId
         * as showId. Season and episode stay 0, and strings stay null, when their setters were
         * never called. Each call returns a new object, so one builder can build several.
         */
        public FoxPlayerEpisodeArgs build() {
            return new FoxPlayerEpisodeArgs(networkId, vodShowId, showLocator, freeWheelId, networkName, showTitle, seriesTitle, vodSeriesId, seasonNumber, episodeNumber, playFromBeginning, startedByBingeMode);
        }
    }
}
