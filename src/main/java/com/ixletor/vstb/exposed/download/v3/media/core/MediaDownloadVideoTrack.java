package com.ixletor.vstb.exposed.download.v3.media.core;

import android.os.Parcelable;

/**
 * A video track that can be downloaded.
 */
public interface MediaDownloadVideoTrack extends Parcelable {

    int getWidth();

    int getHeight();

    int getBitrate();

    String getAudioGroupId();

    String getVisualTextTrackGroupId();
}
