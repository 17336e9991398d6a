package com.ixletor.cpp.exposed.download;

import android.os.Parcelable;

/**
 * A track of a cached media item.
 */
public interface MediaTrack extends Parcelable {

    MediaTrackType getType();

    String getId();

    String getGroup();

    String getName();

    String getLanguage();

    int getBitrate();
}
