/*
 * Holds a closed caption track's type, index and language code as plain mutable fields. Unlike
 * ContentSubtitleTrack it keeps no JSON, so the strings stay null and the index 0 until they are
 * set.
 */
package com.ixletor.vstb.exposed.model.content;

/**
 * A closed caption track carried in the content's video.
 */
public class ContentClosedCaptionTrack {
    private String type;
    private int index;
    private String languageCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
