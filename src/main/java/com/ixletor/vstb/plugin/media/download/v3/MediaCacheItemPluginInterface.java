package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;

import java.util.List;

/**
 * A cached media item as a downloader plugin sees it.
 */
public interface MediaCacheItemPluginInterface extends CacheItemPluginInterface, MediaCacheItem {

    boolean isExpired();

    String getDownloaderPluginId();

    String getId();

    String getEventMediaId();

    String getEventMediaSource();

    MediaSource getMediaSource();

    MediaContainerDescriptor getMediaContainerDescriptor();

    DRMType getDRMType();

    MediaFormat getMediaFormat();

    MediaDownloadVideoTrack getVideoTrack();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    MediaCacheItemState getMediaCacheState();

    MediaDescription getMediaDescription();

    boolean isProtected();
}
