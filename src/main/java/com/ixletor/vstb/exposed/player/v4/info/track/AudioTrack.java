/*
 * Describes one audio track; values reach it only through the nested Builder, which writes
 * straight into the fields of a single AudioTrack it creates up front.
 */
package com.ixletor.vstb.exposed.player.v4.info.track;

/**
 * An audio track of the played media.
 */
public class AudioTrack {
    /**
     * Fields start as null, false or 0 and keep that value unless a builder setter writes them.
     */
    private String mName;
    private String mLanguageCode;
    private String mInternalId;
    private boolean mIsDefault;
    private int mSampleRate;
    private int mBandwidth;
    private String mCodecType;

    public String getName() {
        return mName;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public String getInternalId() {
        return mInternalId;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getBandwidth() {
        return mBandwidth;
    }

    public String getCodecType() {
        return mCodecType;
    }

    /**
     * Each builder owns one AudioTrack, made along with the builder; every setter writes into it
     * and returns the builder so calls can be chained.
     */
    public static class Builder {
        private final AudioTrack mTrack = new AudioTrack();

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

        /**
         * Returns that same instance each time, not a copy, so setter calls made after build still
         * change the track already handed out.
         */
        public AudioTrack build() {
            return mTrack;
        }
    }
}
