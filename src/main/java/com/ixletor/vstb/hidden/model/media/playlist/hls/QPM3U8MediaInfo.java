/*
 * Models one rendition from a master playlist's media tag. The constructor parses the tag's
 * attribute text into a map once, and the getters read the type, group id, name and URI from that
 * map on each call. Byte size and duration are not attributes: they stay 0 until set from other
 * tags. toString rebuilds the tag only from the map.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

import java.util.Map;

/**
 * A rendition (audio, subtitles, captions or video) of a master playlist, from its tag line's
 * attributes, with the size and duration that the extension tags give it.
 */
public class QPM3U8MediaInfo {

    /**
     * The kinds of renditions.
     */
    public enum QPM3U8MediaInfoType {
        /**
         * Unknown is the fallback for any type value, or a missing one, that matches none of the
         * four constants.
         */
        QPM3U8StreamInfoTypeUnknown,
        QPM3U8StreamInfoTypeAudio,
        QPM3U8StreamInfoTypeVideo,
        QPM3U8StreamInfoTypeSubtitle,
        QPM3U8StreamInfoTypeClosedCaptions
    }

    private final Map<String, String> mAttributes;
    private int mBytes;
    private int mDuration;

    public QPM3U8MediaInfo(String value) {
        mAttributes = QPM3U8UtilityParser.parse(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_EXT_MEDIA, value);
    }

    /**
     * @return the kind of rendition for a TYPE attribute value.
     */
    public static QPM3U8MediaInfoType stringToType(String type) {
        // Comparing from the constant side means a null type, from a missing attribute, falls
        // through to Unknown instead of throwing.
        if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_AUDIO.equals(type)) {
            return QPM3U8MediaInfoType.QPM3U8StreamInfoTypeAudio;
        } else if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_VIDEO.equals(type)) {
            return QPM3U8MediaInfoType.QPM3U8StreamInfoTypeVideo;
        } else if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_SUBTITLES.equals(type)) {
            return QPM3U8MediaInfoType.QPM3U8StreamInfoTypeSubtitle;
        } else if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_CLOSED_CAPTIONS.equals(type)) {
            return QPM3U8MediaInfoType.QPM3U8StreamInfoTypeClosedCaptions;
        }
        return QPM3U8MediaInfoType.QPM3U8StreamInfoTypeUnknown;
    }

    public QPM3U8MediaInfoType getType() {
        return stringToType(mAttributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE));
    }

    /**
     * Like the other attribute getters, this returns null when the tag lacks the attribute.
     */
    public String getGroupId() {
        return mAttributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_GROUP_ID);
    }

    public String getName() {
        return mAttributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_NAME);
    }

    public String getURI() {
        return mAttributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_URI);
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
        // Only the parsed attributes are written out, so values given through setBytes and
        // setDuration don't appear in the text.
        return QPM3U8UtilityParser.generateString(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_EXT_MEDIA, mAttributes);
    }
}
