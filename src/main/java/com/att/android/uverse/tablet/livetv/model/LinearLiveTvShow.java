/*
 * Models one linear show by adding subtitle, tuner position, channel id, show id, series id and
 * show flags to the title, times and channel held by LiveTvShow. Instances come only from the
 * nested builder, since the constructor is private, and every added field is final. Visitors reach
 * the linear branch through accept, and getProgramId turns the numeric show id into text.
 */
package com.att.android.uverse.tablet.livetv.model;

import java.io.Serializable;

/**
 * Extend LiveTVShow model to add fields that pertain to linear tv show
 */
public class LinearLiveTvShow extends LiveTvShow implements Serializable {
    private final String subTitle;
    private final int tunerPosition;
    private final int channelId;
    private final int showID;
    private final int seriesID;
    private final int showFlags;

    /**
     * Private, so LinearLiveTvShowBuilder.build is the only way to create one.
     */
    private LinearLiveTvShow(String title, int startTime, int endTime, ILiveChannel channel,
                             String subTitle, int tunerPosition, int channelId, int showID, int seriesID,
                             int showFlags) {
        super(title, startTime, endTime, channel);
        this.subTitle = subTitle;
        this.tunerPosition = tunerPosition;
        this.channelId = channelId;
        this.showID = showID;
        this.seriesID = seriesID;
        this.showFlags = showFlags;
    }

    @Override
    public <T> T accept(LiveTvShowVisitor<T> visitor) {
       // Passes this with the static type LinearLiveTvShow, so overload resolution picks the
       // visitor's linear visit method without a cast.
       return visitor.visit(this);
    }

    @Override
    public String getProgramId() {
        // String concatenation turns the int id into text, e.g. showID 1234 gives "1234"; a
        // builder that never set the id gives "0".
        return "" + this.showID;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public int getShowFlags() {
        return showFlags;
    }

    public int getShowID() {
        return showID;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Holds the linear-only values until build; the inherited setters return this builder type
     * through the T parameter, so calls can be chained in any order.
     */
    public static class LinearLiveTvShowBuilder extends LiveTvShowBuilder<LinearLiveTvShow, LinearLiveTvShowBuilder> {
        private String subTitle;
        private int seriesID;
        private int tunerPosition;
        private int showFlags;
        private int channelId;
        private int showID;


        public LinearLiveTvShowBuilder() {

        }

        public LinearLiveTvShowBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public LinearLiveTvShowBuilder setSeriesID(int seriesID) {
            this.seriesID = seriesID;
            return this;
        }

        public LinearLiveTvShowBuilder setTunerPosition(int tunerPosition) {
            this.tunerPosition = tunerPosition;
            return this;
        }

        public LinearLiveTvShowBuilder setShowFlags(int showFlags) {
            this.showFlags = showFlags;
            return this;
        }

        public LinearLiveTvShowBuilder setShowID(int showID) {
            this.showID = showID;
            return this;
        }

        public LinearLiveTvShowBuilder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        @Override
        public LinearLiveTvShow build() {
            // Fields the caller never set keep Java defaults, 0 for the ints and null for
            // subTitle; title, times and channel come from the inherited builder fields.
            return new LinearLiveTvShow(title, startTime, endTime, liveChannel,
                    subTitle, tunerPosition, channelId,showID, seriesID,
                    showFlags);
        }

    }

}
