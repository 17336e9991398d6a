package com.ixletor.vstb.openvideoservice.obfuscated.network.process;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.plugin.media.MediaItemFactory;

import org.json.JSONObject;

/**
 * Rebuilds the OpenVideo catalog items from their JSON form; any other JSON gives null, so the
 * next factory is asked.
 */
public class OpenVideoMediaItemFactory implements MediaItemFactory {

    @Override
    public PlaybackItem getPlaybackItem(JSONObject mediaInformation) {
        if (PlaybackOpenVideoCatalogItem.PLAYBACK_OPENVIDEO_CATALOG_ITEM_TYPE_KEY
                .equals(mediaInformation.optString(PlaybackItem.JSON_ATTR_TYPE_KEY, null))) {
            return new PlaybackOpenVideoCatalogItem(mediaInformation);
        }
        return null;
    }
}
