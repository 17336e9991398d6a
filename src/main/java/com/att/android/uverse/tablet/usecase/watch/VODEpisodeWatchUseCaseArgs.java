/*
 * Watch args for a single VOD episode that add show id, series id, series title, season and
 * episode to the shared fields of VODWatchUseCaseArgs. The nested builder inherits the shared
 * setters, which return this builder's type, so a chain like setNetworkId(5).setSeasonNumber(2)
 * keeps the episode builder type. build() passes the episode fields and then the inherited
 * protected fields to the constructor, which forwards the shared ones to super.
 */
package com.att.android.uverse.tablet.usecase.watch;

public class VODEpisodeWatchUseCaseArgs extends VODWatchUseCaseArgs {
    /**
     * Passing this builder as the type argument is what lets the inherited setters return
     * VODEpisodeWatchUseCaseArgsBuilder instead of the base builder.
     */
    public static class VODEpisodeWatchUseCaseArgsBuilder extends VODWatchUseCaseArgs.VODWatchUseCaseArgsBuilder<VODEpisodeWatchUseCaseArgsBuilder> {
        private String vodShowId;
        private String vodSeriesId;
        private String seriesTitle;
        /**
         * Unset ints stay 0 and unset strings stay null; build() passes them on without any check.
         */
        private int seasonNumber;
        private int episodeNumber;

        public VODEpisodeWatchUseCaseArgsBuilder setVodShowId(String vodShowId){
            this.vodShowId = vodShowId;
            return this;
        }

        public VODEpisodeWatchUseCaseArgsBuilder setVodSeriesId(String vodSeriesId){
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public VODEpisodeWatchUseCaseArgsBuilder setSeriesTitle(String seriesTitle){
            this.seriesTitle = seriesTitle;
            return this;
        }

        public VODEpisodeWatchUseCaseArgsBuilder setSeasonNumber(int seasonNumber){
            this.seasonNumber = seasonNumber;
            return this;
        }

        public VODEpisodeWatchUseCaseArgsBuilder setEpisodeNumber(int episodeNumber){
            this.episodeNumber = episodeNumber;
            return this;
        }

        public VODEpisodeWatchUseCaseArgs build(){
            // Arguments are positional and several share a type, so this order must match the
            // constructor exactly. Swapping showFlags with showFlags2, or seasonNumber with
            // episodeNumber, still compiles but stores the wrong values.
            return new VODEpisodeWatchUseCaseArgs(vodShowId, vodSeriesId, seriesTitle, seasonNumber, episodeNumber, providerFlags, networkId, networkName, showTitle, showFlags, showFlags2, showCardURL, showLocator, freeWheelId, playFromBeginning, startedByBingeMode);
        }
    }

    private final String vodShowId;
    private final String vodSeriesId;
    private final String seriesTitle;
    private final int seasonNumber;
    private final int episodeNumber;

    public VODEpisodeWatchUseCaseArgs(String vodShowId,
                                      String vodSeriesId,
                                      String seriesTitle,
                                      int seasonNumber,
                                      int episodeNumber,
                                      int providerFlags,
                                      int networkId,
                                      String networkName,
                                      String showTitle,
                                      int showFlags,
                                      int showFlags2,
                                      String showCardURL,
                                      String showLocator,
                                      String freeWheelId,
                                      boolean playFromBeginning,
                                      boolean startedByBingeMode) {
        // Forwards the eleven shared values in the order the base constructor lists them; the
        // episode fields are assigned only after super returns.
        super(providerFlags, networkId, networkName, showTitle, showFlags, showFlags2, showCardURL, showLocator, freeWheelId, playFromBeginning, startedByBingeMode);
        this.vodShowId = vodShowId;
        this.vodSeriesId = vodSeriesId;
        this.seriesTitle = seriesTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    public String getVodShowId() {
        return vodShowId;
    }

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

    /**
     * Each concrete VOD class implements accept itself because visit(this) picks its overload from
     * the compile-time type of this; a single version in the abstract base would always pass the
     * base type instead.
     */
    @Override
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
