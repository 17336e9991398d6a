/*
 * Holds one video-on-demand search summary as a read-only value: twelve fields are set once
 * through the constructor and exposed by getters, and there are no setters. The nested builder
 * collects the same fields through chained setters and passes them to the constructor in build(),
 * so any field never set arrives as 0, 0L or null. Three derived queries read the stored data:
 * isSeries tests the series id string, while isNew and isSpanish each test a single bit of
 * showFlags2.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

import com.att.android.uverse.tablet.util.text.TextUtils;

public class VodSummary {

    /**
     * Bit mask value 32 (0x20, one bit) that isNew looks for in showFlags2.
     */
    public static final int SHOW_FLAG_2_NEWVOD = 32;
    private int summaryCount;
    private String vodSeriesId;
    private int seriesId;
    private int showId;
    private long showFlags;
    private long showFlags2;
    private String showCardUrl;
    private String locator;
    private int networkId;
    private String seriesTitle;
    private String vodShowId;
    private String showTitle;

    /**
     * Takes every field by position, so the argument order must match the order used in
     * VodSummaryBuilder.build. Many neighbouring parameters share a type (four ints, two longs,
     * six Strings), so a swapped pair would still compile.
     */
    public VodSummary(int summaryCount, String vodSeriesId, int seriesId, int showId, long showFlags, long showFlags2, String showCardUrl, String locator, int networkId, String seriesTitle, String vodShowId, String showTitle) {
        this.summaryCount = summaryCount;
        this.vodSeriesId = vodSeriesId;
        this.seriesId = seriesId;
        this.showId = showId;
        this.showFlags = showFlags;
        this.showFlags2 = showFlags2;
        this.showCardUrl = showCardUrl;
        this.locator = locator;
        this.networkId = networkId;
        this.seriesTitle = seriesTitle;
        this.vodShowId = vodShowId;
        this.showTitle = showTitle;
    }

    /**
     * A summary counts as a series only when vodSeriesId is not empty by TextUtils.isEmpty. The
     * int seriesId plays no part, so a summary with seriesId set but no vodSeriesId reports false.
     */
    public boolean isSeries() {
        return !TextUtils.isEmpty(vodSeriesId);
    }
    /**
     * True only when bit 0x20 of showFlags2 is set, and the mask ignores every other bit. Example:
     * showFlags2 = 0xA0 gives 0xA0 & 0x20 = 0x20, so true; showFlags2 = 0x80 gives 0, so false.
     */
    public boolean isNew() {
        return ((showFlags2 & (long)SHOW_FLAG_2_NEWVOD) == SHOW_FLAG_2_NEWVOD);
    }

    // Spanish-language flag in showFlags2
    public boolean isSpanish() {
        // Masks bit 0x80, which is separate from the new bit: showFlags2 = 0xA0 makes both isNew
        // and isSpanish true.
        return ((showFlags2 & 0x80L) == 0x80L);
    }
    public int getSummaryCount() {
        return summaryCount;
    }
    public String getVodSeriesId() { return vodSeriesId;}

    public int getSeriesId() { return seriesId; }

    public int getShowId() {
        return showId;
    }

    public long getShowFlags() {
        return showFlags;
    }

    public long getShowFlags2() { return showFlags2; }

    public String getShowCardUrl() {
        return showCardUrl;
    }

    public String getLocator() {
        return locator;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getSeriesTitle() { return seriesTitle; }

    public String getVodShowId() {return vodShowId;}

    public String getShowTitle() { return showTitle; }

    /**
     * Mutable staging object for VodSummary: each setter stores one value and returns this for
     * chaining. A setter may be called again to overwrite a value before build.
     */
    public static class VodSummaryBuilder{

        private int summaryCount;
        private String vodSeriesId;
        private int seriesId;
        private int showId;
        private long showFlags;
        private long showFlags2;
        private String showCardUrl;
        private String locator;
        private int networkId;
        private String seriesTitle;
        private String vodShowId;
        private String showTitle;

        /**
         * Each call creates a new VodSummary from the current values. One builder can therefore
         * produce several summaries, and later setter calls do not change summaries already built.
         */
        public VodSummary build() {
            return new VodSummary(summaryCount, vodSeriesId, seriesId, showId, showFlags, showFlags2, showCardUrl, locator, networkId, seriesTitle, vodShowId, showTitle);
        }

        public VodSummaryBuilder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public VodSummaryBuilder setSeriesId(int seriesId) {
            this.seriesId = seriesId;
            return this;
        }
        public VodSummaryBuilder setVodShowId(String vodShowId) {
            this.vodShowId = vodShowId;
            return this;
        }
        public VodSummaryBuilder setShowId(int showId) {
            this.showId = showId;
            return this;
        }
        public VodSummaryBuilder setSummaryCount(int summaryCount) {
            this.summaryCount = summaryCount;
            return this;
        }
        public VodSummaryBuilder setShowFlags(long showFlags) {
            this.showFlags = showFlags;
            return this;
        }
        public VodSummaryBuilder setShowFlags2(long showFlags2) {
            this.showFlags2 = showFlags2;
            return this;
        }
        public VodSummaryBuilder setShowCardUrl(String showCardUrl) {
            this.showCardUrl = showCardUrl;
            return this;
        }
        public VodSummaryBuilder setLocator(String locator) {
            this.locator = locator;
            return this;
        }
        public VodSummaryBuilder setNetworkId(int networkId) {
            this.networkId = networkId;
            return this;
        }
        public VodSummaryBuilder setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }
        public VodSummaryBuilder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

    }
}
