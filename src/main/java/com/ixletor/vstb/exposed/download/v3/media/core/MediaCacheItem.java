/*
 * Combines the generic cache item with media item data, adding the id of the downloader plugin,
 * one video track, and lists of audio and visual text tracks.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.model.media.MediaItem;

import java.util.List;

/**
 * A downloaded, or downloading, media item.
 */
public interface MediaCacheItem extends CacheItem, MediaItem {

    String getDownloaderPluginId();

    MediaDownloadVideoTrack getVideoTrack();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();
}
