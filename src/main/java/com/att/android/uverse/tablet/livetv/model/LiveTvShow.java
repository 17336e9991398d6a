package com.att.android.uverse.tablet.livetv.model;

/**
 * LiveTvShow represents a show.
 * This data holding class holds the metadata of the show.
 * It follows the Visitor Pattern.
 * <p>
 * This is an abstract class. You can think of it as a parent class.
 * The implementation of the class is broken down into its subclasses and
 * there is no reason to directly use this in the business logic.
 */

    public abstract class LiveTvShow {

    protected String title;

    /**
     * In seconds, as the getters state. Both are 0 when the builder never set them.
     */
    protected int startTime;
    protected int endTime;
    protected ILiveChannel channel;


    /**
     * LiveTv show. Whether it's linear live TV (qam) or non-linear (over the top - OTT) is determined
     * by the subclass of LiveTvShow.
     */
    protected LiveTvShow(String title, int startTime, int endTime, ILiveChannel channel) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channel = channel;
    }

    /**
     * @return title of the LiveTvShow
     */
    public String getTitle() {
        return title;
    }


    /**
     * @return start time of the LiveTvShow in seconds.
     */
    public int getStartTime() {
        return startTime;
    }

    /**
     * @return end time of the LiveTvShow in seconds.
     */
    public int getEndTime() {
        return endTime;
    }

    /**
     * @return the channel that LiveTvShow is broadcast on.
     */
    public ILiveChannel getChannel() {
        return channel;
    }

    /**
     * LiveTvShow is abstract and has two concrete subclasses:
     * (1) LinearLiveTvShow.java
     * (2) NonLinearLiveTvShow.java
     *
     * Based on our knowledge of Visitor pattern, a concrete class, when visiting, will make its
     * own reference (this), and forces the visitor to flow into a different path, based on the concreteness
     * of the class. This would make sure the the flow of that visitor does not ever need to involve in the
     * casting.
     */
    public abstract  <T> T accept(LiveTvShowVisitor<T> visitor);


    /**
     * @return: a string representing the id of the program.
     */
    public abstract String getProgramId();

    /**
     * This is a builder of a builder.
     * @param <K>: Return type of a builder.
     * @param <T>: Type of a builder: builder is a subclass of LiveTvShowBuilder
     */
    public static abstract class LiveTvShowBuilder<K, T extends LiveTvShowBuilder> {

        /**
         * Shared by both concrete builders and read by their build() methods. Values never set
         * stay null or 0.
         */
        protected String title;
        protected int startTime;
        protected int endTime;
        protected ILiveChannel liveChannel;

        public T setTitle(String title) {
            this.title = title;
            // Unchecked cast, correct only when T is the builder's own class, as in
            // LinearLiveTvShowBuilder extends LiveTvShowBuilder<LinearLiveTvShow,
            // LinearLiveTvShowBuilder>. It keeps subclass setters available after a base setter in
            // a chain.
            return (T) this;
        }

        public T setStartTime(int startTime) {
            this.startTime = startTime;
            return (T) this;
        }

        public T setEndTime(int endTime) {
            this.endTime = endTime;
            return (T) this;
        }



        public T setLiveChannel(ILiveChannel liveChannel) {
            this.liveChannel = liveChannel;
            return (T) this;
        }


        public abstract K build();
    }

    /**
     * Outcomes of checking whether a show can be played.
     */
    public enum PlayableFlag
    {
        /**
         * SUCCESS is the one passing outcome. Each other constant names the check that failed.
         */
        SUCCESS,
        FAILED_IN_HOME_CHECK,
        FAILED_PARENTAL_CONTROL_CHECK_CHANNEL,
        FAILED_PARENTAL_CONTROL_CHECK_TVRATING,
        FAILED_PARENTAL_CONTROL_CHECK_MOVIERATING,
        FAILED_PARENTAL_CONTROL_CHECK_UNRATED,
        FAILED_PARENTAL_CONTROL_CHECK_MATURE,
        FAILED_BLACKED_OUT,
        FAILED_UNSUPPORTED_OS_DISNEY,
        FAILED_UNSUPPORTED_OS_ESPN,
        FAILED_UNSUPPORTED_OS_NBCU,
        FAILED_INVALID_TIMEZONE,
        FAILED_NOT_STREAMABLE
    }
}
