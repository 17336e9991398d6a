package com.ixletor.vstb.exposed.download.v3.media.core;

import android.os.Parcelable;

/**
 * An audio track that can be downloaded.
 */
public interface MediaDownloadAudioTrack extends Parcelable {

    String getName();

    String getLanguageCode();

    int getBitrate();

    String getGroupId();

    String getUri();
}
