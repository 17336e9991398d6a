package com.ixletor.vstb.exposed.player.v4.info.track;

/**
 * A subtitle track of the played media.
 */
public class SubtitleTrack {
    private String mName;
    private String mLanguageCode;

    public String getName() {
        return mName;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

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

        public SubtitleTrack build() {
            return mTrack;
        }
    }
}
