/*
 * Builds an ObmeLiaContentItem, the DRM agent's view of a piece of content, from one of three
 * library item types: a playback item, a cached media item, or a download item plus its
 * authorization. Every path converts the item's media format and DRM type through
 * ObmeLiaMediaPluginConverter. The paths differ in where the URL comes from and in whether they
 * pass an explicit access mode or a user id with track selection.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.utilities.v4;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaContentItem;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaDownloadConfiguration;

public class ObmeLiaItemCreator {

  /**
   * Chooses the form of the content item from the runtime type of the playback item, so a cached
   * item played back keeps its original remote URL and downloaded tracks.
   */
  public static ObmeLiaContentItem obmeLiaContentItem(PlaybackItem playbackItem) {
    // For a PlaybackCacheItem the content is described by its underlying MediaCacheItem: its
    // remote URL, its user id, and a download configuration holding the cached video track, audio
    // tracks and visual text tracks, the same inputs the MediaCacheItem overload uses.
    if (playbackItem instanceof PlaybackCacheItem) {
      MediaCacheItem mediaCacheItem = ((PlaybackCacheItem) playbackItem).getMediaCacheItem();
      return new ObmeLiaContentItem(
          playbackItem,
          mediaCacheItem.getRemoteUrl(),
          mediaCacheItem.getUserId(), new ObmeLiaDownloadConfiguration(mediaCacheItem.getVideoTrack(),
          mediaCacheItem.getAudioTracks(),
          mediaCacheItem.getVisualTextTracks()),
          ObmeLiaMediaPluginConverter.DRMContentFormatFromQPContentFormat(playbackItem.getMediaContainerDescriptor().getMediaFormat()),
          ObmeLiaMediaPluginConverter.DRMSchemeFromQPDrmType(playbackItem.getMediaContainerDescriptor().getDrmDescription().getType()));
    } else {
      // Other playback items use their core playback URL; access is ONLINE only when the source is
      // HTTP_STREAMING, and every other source, for example a local file, is treated as CACHE.
      return new ObmeLiaContentItem(playbackItem,
          playbackItem.getPlaybackItemCore().getPlaybackUrl(),
          (playbackItem.getMediaSource() == MediaSource.HTTP_STREAMING) ? ObmeLiaAgent.ContentAccess.ONLINE : ObmeLiaAgent.ContentAccess.CACHE,
          ObmeLiaMediaPluginConverter.DRMContentFormatFromQPContentFormat(playbackItem.getMediaContainerDescriptor().getMediaFormat()),
          ObmeLiaMediaPluginConverter.DRMSchemeFromQPDrmType(playbackItem.getMediaContainerDescriptor().getDrmDescription().getType()));
    }
  }

  /**
   * The cache item itself becomes the content item's source object; URL, user id and track
   * selection are all read from it.
   */
  public static ObmeLiaContentItem obmeLiaContentItem(MediaCacheItem mediaCacheItem) {
    return new ObmeLiaContentItem(
        mediaCacheItem,
        mediaCacheItem.getRemoteUrl(),
        mediaCacheItem.getUserId(), new ObmeLiaDownloadConfiguration(mediaCacheItem.getVideoTrack(),
        mediaCacheItem.getAudioTracks(),
        mediaCacheItem.getVisualTextTracks()),
        ObmeLiaMediaPluginConverter.DRMContentFormatFromQPContentFormat(mediaCacheItem.getMediaContainerDescriptor().getMediaFormat()),
        ObmeLiaMediaPluginConverter.DRMSchemeFromQPDrmType(mediaCacheItem.getMediaContainerDescriptor().getDrmDescription().getType()));
  }

  /**
   * Unlike the other overloads, the URL comes from the authorization object rather than the item,
   * and access is always CACHE because the content is being downloaded for offline use.
   */
  public static ObmeLiaContentItem obmeLiaContentItem(MediaDownloadItem mediaDownloadItem, MediaAuthorizationObject mediaAuthorizationObject) {

    return new ObmeLiaContentItem(mediaDownloadItem,
        mediaAuthorizationObject.getContentUrl(),
        ObmeLiaAgent.ContentAccess.CACHE,
        ObmeLiaMediaPluginConverter.DRMContentFormatFromQPContentFormat(mediaDownloadItem.getMediaContainerDescriptor().getMediaFormat()),
        ObmeLiaMediaPluginConverter.DRMSchemeFromQPDrmType(mediaDownloadItem.getMediaContainerDescriptor().getDrmDescription().getType()));
  }
}
