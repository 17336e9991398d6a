package com.ixletor.vstb.hidden.model.media.playlist.hls;

import java.util.Map;

/**
 * A variant stream of a master playlist: its tag line's attributes, then the URI on the line
 * after the tag, and the size and duration that the extension tags give it.
 */
public class QPM3U8StreamInfo {
    private final Map<String, String> mAttributes;
    private final String mUri;
    private int mBytes;
    private int mDuration;

    public QPM3U8StreamInfo(String value) {
        String[] lines = value.split("\\r?\\n", 2);
        mAttributes = QPM3U8UtilityParser.parse(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_EXT_STREAM, lines[0]);
        mUri = lines.length > 1 ? lines[1].trim() : mAttributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_URI);
    }

    public Integer getBandwidth() {
        String bandwidth = mAttributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_BANDWIDTH);
        return bandwidth != null ? Integer.valueOf(bandwidth) : 0;
    }

    public String getURI() {
        return mUri;
    }

    public int getBytes() {
        return mBytes;
    }

    public void setBytes(int bytes) {
        mBytes = bytes;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public String toString() {
        return QPM3U8UtilityParser.generateString(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_EXT_STREAM, mAttributes)
                + "\n" + mUri;
    }
}
