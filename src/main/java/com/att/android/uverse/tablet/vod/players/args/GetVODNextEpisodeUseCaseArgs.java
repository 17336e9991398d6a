/*
 * Holds the request for finding the item after a given series episode, identified by network id,
 * series id, season number and episode number. The constructor is private, so instances come only
 * from the nested builder. accept sends them to the episode overload of
 * GetVODNextItemUseCaseArgsVisitor.
 */
package com.att.android.uverse.tablet.vod.players.args;

public class GetVODNextEpisodeUseCaseArgs extends GetVODNextItemUseCaseArgs{

    private int vodNetworkId;
    private String vodSeriesId;
    private final int seasonNumber;
    private final int episodeNumber;

    /**
     * Private, so GetVODNextEpisodeUseCaseArgsBuilder is the only way to create instances.
     */
    private GetVODNextEpisodeUseCaseArgs(int vodNetworkId, String vodSeriesId, int seasonNumber, int episodeNumber) {
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    public int getVodNetworkId() {
        return vodNetworkId;
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public <T> T accept(GetVODNextItemUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Each setter returns the builder so calls can be chained. A field that is never set keeps its
     * Java default, so an empty builder yields network id 0, season 0, episode 0 and a null series
     * id.
     */
    public static class GetVODNextEpisodeUseCaseArgsBuilder {
        private int vodNetworkId;
        private String vodSeriesId;
        private int seasonNumber;
        private int episodeNumber;

        public GetVODNextEpisodeUseCaseArgsBuilder setVodNetworkId(int vodNetworkId) {
            this.vodNetworkId = vodNetworkId;
            return this;
        }

        public GetVODNextEpisodeUseCaseArgsBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public GetVODNextEpisodeUseCaseArgsBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public GetVODNextEpisodeUseCaseArgsBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current fields, so one builder can
         * produce several args objects.
         */
        public GetVODNextEpisodeUseCaseArgs build() {
            return new GetVODNextEpisodeUseCaseArgs(vodNetworkId, vodSeriesId, seasonNumber, episodeNumber);
        }
    }
}
