package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadStatus;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;

import java.util.List;

/**
 * A downloaded, or downloading, media item.
 */
public interface MediaCacheItem {

    String getId();

    String getUniqueId();

    String getCacheId();

    String getUserId();

    String getPluginId();

    String getEventMediaId();

    String getEventMediaSource();

    String getRemoteUrl();

    String getLocalUrl();

    CachedState getState();

    DownloadStatus getDownloadStatus();

    MediaContainerDescriptor getMediaContainerDescriptor();

    MediaDownloadVideoTrack getVideoTrack();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();
}
