package com.ixletor.vstb.exposed.download.v3.media.core;

import android.os.Parcelable;

import java.util.Map;

/**
 * A subtitle or caption track that can be downloaded.
 */
public interface MediaDownloadVisualTextTrack extends Parcelable {

    String getId();

    String getName();

    String getLanguageCode();

    String getGroupId();

    Map<String, String> getMetaProperties();

    int getBytes();

    int getDuration();

    String getUri();
}
