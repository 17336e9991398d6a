package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;

import java.util.List;

/**
 * A downloaded, or downloading, media item.
 */
public interface MediaCacheItem extends CacheItem {

    String getDownloaderPluginId();

    String getEventMediaId();

    String getEventMediaSource();

    MediaContainerDescriptor getMediaContainerDescriptor();

    MediaDescription getMediaDescription();

    MediaDownloadVideoTrack getVideoTrack();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();
}
