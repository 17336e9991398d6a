/*
 * Plays an item that a download cache manager has already stored, reporting the local file system
 * as its source. Identity, plugin id, event id and media description are all read from the wrapped
 * MediaCacheItemInternal. An EventReportingIdentifier set on the base class overrides the event
 * media id. In JSON the cached item is nested under "mediaCacheItem", beside the fields the base
 * class writes.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackCacheItem extends PlaybackItem {
    public static final String PLAYBACK_CACHE_ITEM_CLASS_TYPE_ID = "PLAYBACK_CACHE";

    private final MediaCacheItemInternal mediaCacheItem;

    public PlaybackCacheItem(MediaCacheItem mediaCacheItem) {
        // The parent constructor runs before the type check, so a null argument fails here with a
        // NullPointerException rather than the IllegalArgumentException below.
        super(mediaCacheItem.getMediaContainerDescriptor());

        // Only the internal implementation is accepted, because every getter and toJSONObject
        // relies on MediaCacheItemInternal.
        if (!(mediaCacheItem instanceof MediaCacheItemInternal)) {
            throw new IllegalArgumentException("MediaCacheItem not from MediaCacheManager");
        }

        this.mediaCacheItem = (MediaCacheItemInternal) mediaCacheItem;
    }

    public PlaybackCacheItem(JSONObject jsonObject) {
        super(jsonObject);
        // Whatever building the internal item throws, including for a missing "mediaCacheItem"
        // that yields null here, is rethrown wrapped in an unchecked RuntimeException.
        try {
            JSONObject mediaCacheJsonObject = jsonObject.optJSONObject("mediaCacheItem");
            this.mediaCacheItem = new MediaCacheItemInternal(mediaCacheJsonObject);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getId() {
        return mediaCacheItem.getId();
    }

    @Override
    public String getEventMediaId() {
        if (null != mEventReportingIdentifier) {
            return mEventReportingIdentifier.getEventMediaId();
        }

        return mediaCacheItem.getEventMediaId();
    }

    @Override
    public String getPluginId() {
        return mediaCacheItem.getPluginId();
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.LOCAL_FILE_SYSTEM;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return mediaCacheItem.getMediaDescription();
    }

    public MediaCacheItem getMediaCacheItem() {
        return mediaCacheItem;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on the wrapped cache item; the container descriptor, render mode and
        // custom attributes in the base class are ignored, matching hashCode below.
        if (!(o instanceof PlaybackCacheItem)) {
            return false;
        }

        return mediaCacheItem.equals(((PlaybackCacheItem) o).getMediaCacheItem());
    }

    @Override
    public int hashCode() {
        return 31 + mediaCacheItem.hashCode();
    }

    @Override
    public String toString() {
        return "PlaybackCacheItem{" +
                "mMediaCacheItem=" + mediaCacheItem +
                '}';
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        jsonObject.put("mediaCacheItem", mediaCacheItem.toJSONObject());
        return jsonObject;
    }

    @Override
    public String getObjectClassIdentifier() {
        return PLAYBACK_CACHE_ITEM_CLASS_TYPE_ID;
    }
}
