/*
 * Carries the arguments for playing one QuickPlay series episode: the common fields plus a series
 * id, series title, season number and episode number. The builder gathers these through chained
 * setters, and build passes them to the constructor. accept dispatches to the episode overload of
 * the visitor.
 */
package com.att.android.uverse.tablet.vod.players.args.quickplay;

public class QPPlayerEpisodeArgs extends QPPlayerArgs {
    private final String vodSeriesId;
    private final int seasonNumber;
    private final int episodeNumber;
    private final String seriesTitle;

    /**
     * The parameter order differs from the FOX episode constructor: vodSeriesId comes third, and
     * the season and episode numbers come last, after the two flags. Positional calls must follow
     * this order, since swapped strings would still compile.
     */
    public QPPlayerEpisodeArgs(int playerId, String showId, String vodSeriesId, String networkName, String showTitle, String seriesTitle, boolean playFromBeginning, boolean startedByBingeMode, int seasonNumber, int episodeNumber) {
        super(playerId, showId, networkName, showTitle, playFromBeginning, startedByBingeMode);
        this.vodSeriesId = vodSeriesId;
        this.seriesTitle = seriesTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    /**
     * Reports this episode's series id through the PlayerArgs accessor.
     */
    @Override
    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public <T> T accept(QPPlayerArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public static class QPPlayerEpisodeArgsBuilder extends QPPlayerArgsBuilder<QPPlayerEpisodeArgsBuilder> {
        private String vodSeriesId;
        private int seasonNumber;
        private int episodeNumber;
        private String seriesTitle;

        public QPPlayerEpisodeArgsBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public QPPlayerEpisodeArgsBuilder setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }

        public QPPlayerEpisodeArgsBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public QPPlayerEpisodeArgsBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public QPPlayerEpisodeArgs build() {
            // The builder's networkId fills playerId. Unset season and episode numbers stay 0, and
            // unset strings stay null.
            return new QPPlayerEpisodeArgs(networkId, vodShowId, vodSeriesId, networkName, showTitle, seriesTitle, playFromBeginning, startedByBingeMode, seasonNumber, episodeNumber);
        }
    }
}
