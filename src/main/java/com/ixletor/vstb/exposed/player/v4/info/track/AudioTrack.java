package com.ixletor.vstb.exposed.player.v4.info.track;

/**
 * An audio track of the played media.
 */
public class AudioTrack {
    private String mName;
    private String mLanguageCode;

    public String getName() {
        return mName;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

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

        public AudioTrack build() {
            return mTrack;
        }
    }
}
