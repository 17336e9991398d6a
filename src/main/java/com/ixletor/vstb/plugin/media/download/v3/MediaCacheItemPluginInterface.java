/*
 * Merges the plugin's cache-item view with the public MediaCacheItem and MediaItem types into one
 * interface. On top of these it adds expiry, the owning downloader's id, the downloaded tracks and
 * a media-specific state.
 */
package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;

import java.util.List;

/**
 * A cached media item as a downloader plugin sees it.
 */
public interface MediaCacheItemPluginInterface extends CacheItemPluginInterface, MediaCacheItem, MediaItem {

    boolean isExpired();

    String getDownloaderPluginId();

    /**
     * Returns a single video track, while audio and text tracks come as lists.
     */
    MediaDownloadVideoTrack getVideoTrack();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    /**
     * A separate state type from the CachedState that getState returns.
     */
    MediaCacheItemState getMediaCacheState();
}
