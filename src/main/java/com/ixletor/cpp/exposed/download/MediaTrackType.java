package com.ixletor.cpp.exposed.download;

/**
 * The kind of a media track; the id is what the native library takes.
 */
public enum MediaTrackType {
    UNKNOWN(0),
    AUDIO(1),
    VIDEO(2),
    SUBTITLE(3);

    private final int mId;

    MediaTrackType(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
