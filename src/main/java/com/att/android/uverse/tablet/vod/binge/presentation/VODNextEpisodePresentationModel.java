/*
 * Holds the view data for the next-episode prompt: season, episode number, episode name and the
 * arguments for watching it. Instances come only from the nested builder, because the constructor
 * is private, and the model offers getters but no setters.
 */
package com.att.android.uverse.tablet.vod.binge.presentation;

import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

public class VODNextEpisodePresentationModel {
    private int seasonNumber;
    private int episodeNumber;
    private String episodeName;
    private WatchNowUseCaseArgs watchNowUseCaseArgs;

    private VODNextEpisodePresentationModel(int seasonNumber, int episodeNumber, String episodeName, WatchNowUseCaseArgs watchNowUseCaseArgs) {
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.episodeName = episodeName;
        this.watchNowUseCaseArgs = watchNowUseCaseArgs;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public WatchNowUseCaseArgs getWatchNowUseCaseArgs() {
        return watchNowUseCaseArgs;
    }

    /**
     * Each setter returns the builder itself so calls can be chained.
     */
    public static class VODNextEpisodePresentationModelBuilder {
        /**
         * Unset fields fall back to 0 or null in the built model, since build checks nothing.
         */
        private int episodeSeason;
        private int episodeNumber;
        private String episodeName;
        private WatchNowUseCaseArgs watchNowUseCaseArgs;

        /**
         * Stored as the model's seasonNumber despite the different setter name.
         */
        public VODNextEpisodePresentationModelBuilder setEpisodeSeason(int episodeSeason) {
            this.episodeSeason = episodeSeason;
            return this;
        }

        public VODNextEpisodePresentationModelBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public VODNextEpisodePresentationModelBuilder setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
            return this;
        }

        public VODNextEpisodePresentationModelBuilder setWatchNowUseCaseArgs(WatchNowUseCaseArgs watchNowUseCaseArgs) {
            this.watchNowUseCaseArgs = watchNowUseCaseArgs;
            return this;
        }

        /**
         * Each call makes a new model from the current builder state, so one builder can produce
         * several models.
         */
        public VODNextEpisodePresentationModel build() {
            return new VODNextEpisodePresentationModel(episodeSeason, episodeNumber, episodeName, watchNowUseCaseArgs);
        }
    }
}
