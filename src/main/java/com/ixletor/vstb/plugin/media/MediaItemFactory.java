package com.ixletor.vstb.plugin.media;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import org.json.JSONObject;

/**
 * Makes a {@link PlaybackItem} from a media's description. A factory returns null for media it
 * does not know.
 */
public interface MediaItemFactory {

    PlaybackItem getPlaybackItem(JSONObject mediaInformation);
}
