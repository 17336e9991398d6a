/*
 * Immutable value for one show hit of a text search, read by the show converter through its
 * getters. ShowSummaryBuilder keeps mutable copies of the same fields, and build() passes them to
 * the constructor in a fixed order, so any field left unset arrives as 0 or null.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

/**
 * Search-result summary for one airing show. Values are fixed through ShowSummaryBuilder.
 */
public class ShowSummary {

    private final int summaryCount;
    private final int seriesId;
    private final int showId;
    private final long showFlags;
    /**
     * There is no getter for this field; it is read only through isSpanish.
     */
    private final long showFlags2;
    private final String title;
    private final long startTime;
    private final int tunerPosition;
    private final String cardUrl;

    /**
     * Values are stored as given, with no range or null checks. Keep the parameter order matched
     * with build(): neighbouring parameters share types (int, int, int and long, long), so a swap
     * would still compile.
     */
    public ShowSummary(int summaryCount, int seriesId, int showId, long showFlags, long showFlags2, String title,
                       long startTime, int tunerPosition, String cardUrl) {
        this.summaryCount = summaryCount;
        this.seriesId = seriesId;
        this.showId = showId;
        this.showFlags = showFlags;
        this.showFlags2 = showFlags2;
        this.title = title;
        this.startTime = startTime;
        this.tunerPosition = tunerPosition;
        this.cardUrl = cardUrl;
    }

    // Spanish-language flag in showFlags2, as for VOD summaries
    public boolean isSpanish() {
        // Tests a single bit. For example, showFlags2 = 0x81 masks to 0x80 and gives true, while
        // 0x01 masks to 0 and gives false. All other bits are ignored.
        return ((showFlags2 & 0x80L) == 0x80L);
    }

    public int getSummaryCount() {
        return summaryCount;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getShowId() {
        return showId;
    }

    public long getShowFlags() {
        return showFlags;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public static class ShowSummaryBuilder {
        private int summaryCount;
        private int seriesId;
        private int showId;
        private long showFlags;
        private long showFlags2;
        private String title;
        private long startTime;
        private int tunerPosition;
        /**
         * Named showCardUrl here but stored as cardUrl in ShowSummary and read through getCardUrl.
         */
        private String showCardUrl;

        /**
         * Can be called repeatedly. Each call makes a new ShowSummary from the current values, so
         * later setter calls do not change summaries already built.
         */
        public ShowSummary build() {
            return new ShowSummary(summaryCount, seriesId, showId, showFlags, showFlags2, title, startTime, tunerPosition, showCardUrl);
        }

        /**
         * Every setter returns this builder so calls can be chained before build().
         */
        public ShowSummaryBuilder setSummaryCount(int summaryCount) {
            this.summaryCount = summaryCount;
            return this;
        }

        public ShowSummaryBuilder setSeriesId(int seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        public ShowSummaryBuilder setShowId(int showId) {
            this.showId = showId;
            return this;
        }

        public ShowSummaryBuilder setShowFlags(long showFlags) {
            this.showFlags = showFlags;
            return this;
        }

        public ShowSummaryBuilder setShowFlags2(long showFlags2) {
            this.showFlags2 = showFlags2;
            return this;
        }

        public ShowSummaryBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShowSummaryBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public ShowSummaryBuilder setTunerPosition(int tunerPosition) {
            this.tunerPosition = tunerPosition;
            return this;
        }

        public ShowSummaryBuilder setShowCardUrl(String showCardUrl) {
            this.showCardUrl = showCardUrl;
            return this;
        }
    }
}
