/*
 * Maps a generic media item back to the open video service's ContentItem, and reads the
 * server-defaults flag, by branching on the item's runtime class. Catalog-backed playback and
 * download items already hold a ContentItem and return it. Cache-backed items get a new
 * ContentItem built from their id with type value 3. Neither method throws for an unsupported
 * item: getContentItem returns null and isConfiguredByServerDefaults returns false.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.download.v3.media.item.MediaDownloadOpenVideoCatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;

public class OpenVideoMediaItemUtil {

    /**
     * Returns null in four cases: the input is null; its plugin id is not
     * OpenVideoServicePlugin.PLUGIN_ID; its class matches no branch; or a PlaybackCacheItem wraps
     * a cache item from another plugin. An item matching several of the instanceof checks takes
     * the first branch in this order.
     */
    public static ContentItem getContentItem(MediaItem mediaItem) {
        ContentItem contentItem = null;
        if (mediaItem == null) {
            CoreManager.aLog().e("MediaItem is null!");
            return null;
        }

        // The plugin id is checked before any type dispatch, so an item with a matching class but
        // a foreign plugin id is logged and yields null.
        if (!OpenVideoServicePlugin.PLUGIN_ID.equals(mediaItem.getPluginId())) {
            CoreManager.aLog().e("MediaItem.getPluginID() is expected to be OpenVideoServicePlugin.PLUGIN_ID, actual value is: " + mediaItem.getPluginId());
        } else if (mediaItem instanceof PlaybackOpenVideoCatalogItem) {
            contentItem = ((PlaybackOpenVideoCatalogItem) mediaItem).getContentItem();
        } else if (mediaItem instanceof MediaDownloadOpenVideoCatalogItem) {
            contentItem = ((MediaDownloadOpenVideoCatalogItem) mediaItem).getContentItem();
        } else if (mediaItem instanceof MediaCacheItemPluginInterface) {
            contentItem = new ContentItem(mediaItem.getId(), 3);
        } else if (mediaItem instanceof PlaybackCacheItem) {
            MediaCacheItem mediaCacheItem = ((PlaybackCacheItem) mediaItem).getMediaCacheItem();
            // The outer plugin check has already passed, but the wrapped cache item's own plugin
            // id is checked as well, and its id, not the wrapper's, becomes the content id.
            if (mediaCacheItem.getPluginId().equals(OpenVideoServicePlugin.PLUGIN_ID)) {
                contentItem = new ContentItem(mediaCacheItem.getId(), 3);
            }
        }
        return contentItem;
    }

    /**
     * A null item or any other type yields false, because instanceof is false for null. Unlike
     * getContentItem, this method does not check the plugin id.
     */
    public static boolean isConfiguredByServerDefaults(MediaItem mediaItem) {
        boolean configuredByServerDefaults = false;
        if (mediaItem instanceof PlaybackOpenVideoCatalogItem) {
            configuredByServerDefaults = ((PlaybackOpenVideoCatalogItem) mediaItem).isConfiguredByServerDefaults();
        } else if (mediaItem instanceof MediaDownloadOpenVideoCatalogItem) {
            configuredByServerDefaults = ((MediaDownloadOpenVideoCatalogItem) mediaItem).isConfiguredByServerDefaults();
        }
        return configuredByServerDefaults;
    }
}
