/*
 * Base Gson model for one feed entry. Common fields are read directly from the JSON. Per-network
 * values come from abstract getters, which each subclass maps to its own prefixed JSON keys.
 * createMediaItem gathers both kinds into a MediaItem.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model;

import com.att.android.uverse.tablet.vod.players.fox.videoutil.MediaItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class Entry {
    public String guid;
    public String title;
    public String description;
    public String author;

    @SerializedName("media$content")
    public List<ContentItem> contentItems;

    public abstract String getFreewheelId();
    public abstract String getNetwork();
    public abstract int getSeason();
    public abstract int getEpisode();
    public abstract String getShowcode();

    /**
     * Copies guid and title plus the five getter values. Description, author and contentItems are
     * not copied, and a null freewheel id stays null.
     */
    public MediaItem createMediaItem() {
        MediaItem item = new MediaItem();
        item.guid = guid;
        item.network = getNetwork();
        item.name = title;
        item.season = getSeason();
        item.episode = getEpisode();
        item.showcode = getShowcode();
        item.freewheelId = getFreewheelId();

        return item;
    }
}
