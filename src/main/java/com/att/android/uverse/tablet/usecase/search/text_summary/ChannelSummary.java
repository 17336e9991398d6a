/*
 * Describes one channel found by a text search: channel id, call sign, name, image version, logo
 * id, tuner position, a favorite flag and an external live channel id. Values are set only through
 * the constructor, usually from the nested builder. Unset ints are 0, unset strings are null and
 * the flag is false. Several getters return Integer while the fields are int, so each of those
 * results is a boxed copy of a primitive and never null.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

public class ChannelSummary {
    private int channelId;
    private String channelCallSign;
    private int channelImageVersion;
    private int channelLogoId;
    private String channelName;
    private int tunerPosition;
    private boolean favoriteChannelFlag;
    /**
     * This is the only final field, so the language guarantees it is assigned exactly once. The
     * other fields are not final, but no setter changes them after construction.
     */
    private final int extLiveChannelId;

    public ChannelSummary(int channelId,
                          String channelCallSign,
                          int channelImageVersion,
                          int channelLogoId,
                          String channelName,
                          int tunerPosition,
                          boolean favoriteChannelFlag,
                          int extLiveChannelId) {
        this.channelId = channelId;
        this.channelCallSign = channelCallSign;
        this.channelImageVersion = channelImageVersion;
        this.channelLogoId = channelLogoId;
        this.channelName = channelName;
        this.tunerPosition = tunerPosition;
        this.favoriteChannelFlag = favoriteChannelFlag;
        this.extLiveChannelId = extLiveChannelId;
    }

    /**
     * The int is autoboxed, so the result is never null. Compare two results with equals rather
     * than ==, since boxed values outside the small cached range are separate objects.
     */
    public Integer getChannelId(){
        return channelId;
    }
    public String getChannelCallSign(){
        return channelCallSign;
    }
    public Integer getChannelImageVersion(){
        return channelImageVersion;
    }
    /**
     * This getter returns a primitive int, unlike the Integer-returning getters around it.
     */
    public int getChannelLogoId(){
        return channelLogoId;
    }
    public String getChannelName(){ return channelName; }
    public Integer getTunerPosition(){
        return tunerPosition;
    }
    /**
     * Reads favoriteChannelFlag, which is false unless the builder set it.
     */
    public boolean isFavorited() {
        return favoriteChannelFlag;
    }
    public int getExtLiveChannelId() {
        return extLiveChannelId;
    }


    /**
     * The setters chain and may run in any order, with the last call winning. That includes
     * setExtLiveChannelId, which sits after build() but must be called before it to take effect.
     */
    public static class ChannelSummaryBuilder {
        private int channelId;
        private String channelCallSign;
        private int channelImageVersion;
        private int channelLogoId;
        private String channelName;
        private int tunerPosition;
        private boolean favoriteChannelFlag;
        private int extLiveChannelId;

        public ChannelSummaryBuilder setChannelId(final int channelId) {
            this.channelId = channelId;
            return this;
        }

        public ChannelSummaryBuilder setChannelCallSign(final String channelCallSign) {
            this.channelCallSign = channelCallSign;
            return this;
        }

        public ChannelSummaryBuilder setChannelImageVersion(final int channelImageVersion) {
            this.channelImageVersion = channelImageVersion;
            return this;
        }

        public ChannelSummaryBuilder setChannelLogoId(final int channelLogoId) {
            this.channelLogoId = channelLogoId;
            return this;
        }

        public ChannelSummaryBuilder setChannelName(final String channelName) {
            this.channelName = channelName;
            return this;
        }

        public ChannelSummaryBuilder setTunerPosition(final int tunerPosition) {
            this.tunerPosition = tunerPosition;
            return this;
        }

        public ChannelSummaryBuilder setFavoriteChannelFlag(final boolean favoriteChannelFlag) {
            this.favoriteChannelFlag = favoriteChannelFlag;
            return this;
        }

        /**
         * Arguments follow the constructor's order, ending with extLiveChannelId. If
         * setExtLiveChannelId was never called, that value is 0.
         */
        public ChannelSummary build(){
            return new ChannelSummary(channelId,
                    channelCallSign,
                    channelImageVersion,
                    channelLogoId,
                    channelName,
                    tunerPosition,
                    favoriteChannelFlag,
                    extLiveChannelId);
        }

        /**
         * Being declared after build() changes nothing: the value is used only by a later build()
         * call.
         */
        public ChannelSummaryBuilder setExtLiveChannelId(int extLiveChannelId) {
            this.extLiveChannelId = extLiveChannelId;
            return this;
        }
    }

}
