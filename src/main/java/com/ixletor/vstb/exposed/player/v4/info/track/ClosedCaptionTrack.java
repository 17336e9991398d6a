/*
 * Describes one closed caption track (name, language code, internal id, type and index), filled
 * through the nested Builder, which writes into a single ClosedCaptionTrack it creates up front.
 */
package com.ixletor.vstb.exposed.player.v4.info.track;

/**
 * A closed caption track of the played media.
 */
public class ClosedCaptionTrack {
    private String mName;
    private String mLanguageCode;
    private String mInternalId;
    private String mType;
    /**
     * Stays 0 unless setIndex is called, so an unset index reads the same as index 0.
     */
    private int mIndex;

    public String getName() {
        return mName;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public String getInternalId() {
        return mInternalId;
    }

    public String getType() {
        return mType;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Every setter writes straight into the builder's one track and returns the builder for
     * chaining.
     */
    public static class Builder {
        private final ClosedCaptionTrack mTrack = new ClosedCaptionTrack();

        public Builder setName(String name) {
            mTrack.mName = name;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            mTrack.mLanguageCode = languageCode;
            return this;
        }

        public Builder setInternalId(String internalId) {
            mTrack.mInternalId = internalId;
            return this;
        }

        public Builder setType(String type) {
            mTrack.mType = type;
            return this;
        }

        public Builder setIndex(int index) {
            mTrack.mIndex = index;
            return this;
        }

        /**
         * Returns the same instance on every call, so later setter calls on this builder also
         * change tracks already built.
         */
        public ClosedCaptionTrack build() {
            return mTrack;
        }
    }
}
