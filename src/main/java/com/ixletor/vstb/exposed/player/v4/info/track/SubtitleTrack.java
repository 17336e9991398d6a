/*
 * Describes one subtitle track (name, language code, internal id, type and default flag), filled
 * through the nested Builder, which writes into a single SubtitleTrack it creates up front.
 */
package com.ixletor.vstb.exposed.player.v4.info.track;

/**
 * A subtitle track of the played media.
 */
public class SubtitleTrack {
    private String mName;
    private String mLanguageCode;
    private String mInternalId;
    private String mType;
    /**
     * False unless setDefault(true) is called on the builder.
     */
    private boolean mIsDefault;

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

    public boolean isDefault() {
        return mIsDefault;
    }

    /**
     * Every setter writes straight into the builder's one track and returns the builder for
     * chaining.
     */
    public static class Builder {
        private final SubtitleTrack mTrack = new SubtitleTrack();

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

        public Builder setDefault(boolean isDefault) {
            mTrack.mIsDefault = isDefault;
            return this;
        }

        /**
         * Returns the same instance on every call, so later setter calls on this builder also
         * change tracks already built.
         */
        public SubtitleTrack build() {
            return mTrack;
        }
    }
}
