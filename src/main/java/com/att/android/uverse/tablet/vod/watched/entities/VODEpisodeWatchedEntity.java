/*
 * Holds one watched episode. The fields shared by all watched titles go to the base class, and
 * this subclass adds a series id, a series title, and season and episode numbers. The nested
 * builder gathers values through chained setters. Its build then calls the constructor, which
 * forwards the shared values to the base and keeps the rest. accept hands the object to the
 * visitor overload for episodes.
 */
package com.att.android.uverse.tablet.vod.watched.entities;

public class VODEpisodeWatchedEntity extends VODWatchedEntity {

    private final String vodSeriesId;
    private final String seriesTitle;
    private int seasonNumber;
    private int episodeNumber;

    /**
     * Parameter order differs from the base constructor: season and episode numbers follow
     * networkName, and the series id and title follow lastWatched. vodSeriesId is passed last to
     * the base and also kept in this class's own field.
     */
    public VODEpisodeWatchedEntity(int networkId,
                            String vodShowId,
                            String networkName,
                            int seasonNumber,
                            int episodeNumber,
                            int providerFlags,
                            String showTitle,
                            int showFlags,
                            int showFlags2,
                            String showCardURL,
                            int percentageWatched,
                            long lastWatched,
                            String vodSeriesId,
                            String seriesTitle,
                            String availableFlag,
                            int duration,
                            int lastPlayedPositionSeconds) {
        super(networkId,
                vodShowId,
                networkName,
                providerFlags,
                showTitle,
                showFlags,
                showFlags2,
                showCardURL,
                percentageWatched,
                lastWatched,
                availableFlag,
                duration,
                lastPlayedPositionSeconds,
                vodSeriesId);
        this.vodSeriesId = vodSeriesId;
        this.seriesTitle = seriesTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    /**
     * Returns this class's copy of the series id, which is the same argument the constructor gave
     * the base.
     */
    @Override
    public String getVodSeriesId() {
        return this.vodSeriesId;
    }

    public String getSeriesTitle() {
        return this.seriesTitle;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public int getEpisodeNumber() {
        return this.episodeNumber;
    }

    /**
     * The static type of this selects visit(VODEpisodeWatchedEntity), so the episode overload is
     * reached even when the caller holds only a VODWatchedEntity reference.
     */
    @Override
    public <T> T accept(VODWatchedEntityVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        return "VODEpisodeWatchedEntity{" +
                "vodSeriesId='" + vodSeriesId + '\'' +
                ", seriesTitle='" + seriesTitle + '\'' +
                ", seasonNumber=" + seasonNumber +
                ", episodeNumber=" + episodeNumber +
                ", " + super.toString() +
                '}';
    }

    /**
     * Inherited setters return VODEpisodeWatchedEntityBuilder, so they chain with the episode
     * setters below in any order.
     */
    public static class VODEpisodeWatchedEntityBuilder extends VODWatchedEntityBuilder<VODEpisodeWatchedEntityBuilder> {
        private String vodSeriesId;
        private String seriesTitle;
        private int seasonNumber;
        private int episodeNumber;

        public VODEpisodeWatchedEntityBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public VODEpisodeWatchedEntityBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        /**
         * Writes this builder's own vodSeriesId, which hides the inherited protected field of the
         * same name; build reads this one, so the inherited field stays unset.
         */
        @Override
        public VODEpisodeWatchedEntityBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public VODEpisodeWatchedEntityBuilder setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }

        /**
         * Nothing is checked. Unset ints stay 0 and unset strings stay null. showFlags and
         * showFlags2 are passed on as the two flag arguments.
         */
        public VODEpisodeWatchedEntity build() {
            return new VODEpisodeWatchedEntity(networkId,
                    vodShowId,
                    networkName,
                    seasonNumber,
                    episodeNumber,
                    providerFlags,
                    showTitle,
                    showFlags,
                    showFlags2,
                    showCardURL,
                    percentageWatched,
                    lastWatched,
                    vodSeriesId,
                    seriesTitle,
                    availableFlag,
                    durationSeconds,
                    lastPlayedPositionSeconds);
        }
    }
}
