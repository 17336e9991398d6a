package com.att.android.uverse.tablet.livetv.model;

/**
 * NonLinearLiveTvShow is the non-linear Live TV (e.g Over the top - OTT).
 * This object has various properties such as channel, title, etc. However, the distinct feature of NonLinearLiveTvShow
 * is that it can be visited by {@link LiveTvShowVisitor} and can be instantiated by NonLinearLiveTvShowBuilder.
 *
 * See comments in LiveTvShow.java for other info.
 */
public class NonLinearLiveTvShow extends LiveTvShow {
    private final String parentalRating;
    private final String networkId;
    private final String airingId;
    private final String eventId;

    /**
     * Protected rather than private, unlike the linear constructor, so subclasses can call it.
     * Otherwise instances come from NonLinearLiveTvShowBuilder.
     */
    protected NonLinearLiveTvShow(String title, int startTime, int endTime,
                                  ILiveChannel channel, String parentalRating, String networkId, String airingId,
                                  String eventId) {
        super(title, startTime, endTime, channel);
        this.parentalRating = parentalRating;
        this.networkId = networkId;
        this.airingId = airingId;
        this.eventId = eventId;
    }

    @Override
    public <T> T accept(LiveTvShowVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String getProgramId() {
        // The event id is returned unchanged. It is null when the builder never set it, unlike the
        // linear form, which yields "0".
        return this.eventId;
    }

    public String getParentalRating() {
        return parentalRating;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getAiringId() {
        return airingId;
    }

    public String getEventId() {
        return eventId;
    }



    public static class NonLinearLiveTvShowBuilder extends LiveTvShowBuilder<NonLinearLiveTvShow, NonLinearLiveTvShowBuilder> {
        private String parentalRating;
        private String networkId;
        private String airingId;
        private String eventId;


        public NonLinearLiveTvShowBuilder() {

        }

        public NonLinearLiveTvShowBuilder setParentalRating(String parentalRating) {
            this.parentalRating = parentalRating;
            return this;
        }

        public NonLinearLiveTvShowBuilder setNetworkId(String networkId) {
            this.networkId = networkId;
            return this;
        }

        public NonLinearLiveTvShowBuilder setAiringId(String airingId) {
            this.airingId = airingId;
            return this;
        }

        public NonLinearLiveTvShowBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }


        @Override
        public NonLinearLiveTvShow build() {
            // Argument order must match the constructor. The four trailing Strings can be swapped
            // without a compile error.
            return new NonLinearLiveTvShow(title, startTime, endTime, liveChannel,
                    parentalRating, networkId, airingId,  eventId);
        }
    }
}
