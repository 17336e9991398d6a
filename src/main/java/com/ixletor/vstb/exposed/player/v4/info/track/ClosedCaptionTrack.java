package com.ixletor.vstb.exposed.player.v4.info.track;

/**
 * A closed caption track of the played media.
 */
public class ClosedCaptionTrack {
    private String mName;
    private String mLanguageCode;

    public String getName() {
        return mName;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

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

        public ClosedCaptionTrack build() {
            return mTrack;
        }
    }
}
