/*
 * Playback item that carries a ContentItem for the OpenVideo plugin, built either from its own
 * JSON form or from a content item plus a media container description. The useServerDefaults flag
 * records that no container descriptor was supplied, in which case an unknown descriptor is passed
 * up instead. toJSONObject writes the content item and flag on top of the superclass fields under
 * the same keys the JSON constructor reads back. Equality and hashing look only at these two
 * fields.
 */
package com.ixletor.vstb.openvideoservice.exposed.player.v4.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.hidden.OpenVideoMediaDescription;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackOpenVideoCatalogItem extends PlaybackItem {

    /**
     * The JSON key to identify this type as defined in {@link PlaybackItem#getObjectClassIdentifier}
     */
    public static final String PLAYBACK_OPENVIDEO_CATALOG_ITEM_TYPE_KEY = "playbackOpenVideoCatalogItem";

    private static final String JSON_ATTR_USE_SERVER_DEFAULTS_KEY = "useServerDefaults";
    private static final String JSON_ATTR_CONTENT_ITEM = "contentItem";

    private final ContentItem mContentItem;
    private final boolean mUsesServerDefaults;

    public PlaybackOpenVideoCatalogItem(JSONObject jsonObject) {
        super(jsonObject);
        mContentItem = new ContentItem(jsonObject.optJSONObject(JSON_ATTR_CONTENT_ITEM));
        // Absent flag defaults to false, so older JSON without the key restores as an item with an
        // explicit descriptor.
        mUsesServerDefaults = jsonObject.optBoolean(JSON_ATTR_USE_SERVER_DEFAULTS_KEY, false);
    }

    public PlaybackOpenVideoCatalogItem(ContentItem contentItem) {
        // Without a DRM description the item falls back to an unknown DRM description.
        this(contentItem, DRMDescription.unknownDrmDescription());
    }

    public PlaybackOpenVideoCatalogItem(ContentItem contentItem, DRMDescription drmDescription) {
        // Any DRM description is paired with HLS, and because a descriptor is always passed, items
        // built this way never report server defaults.
        this(contentItem, new MediaContainerDescriptor(MediaFormat.HLS, drmDescription));
    }

    public PlaybackOpenVideoCatalogItem(String url, MediaType mediaType, DRMDescription drmDescription) {
       // The media type is mapped to its content-type integer to build the content item from a
       // bare URL.
       this(new ContentItem(url, ContentType.getContentType(mediaType).getType()), drmDescription);
    }

    public PlaybackOpenVideoCatalogItem(ContentItem contentItem, MediaContainerDescriptor mediaContainerDescriptor) {
        // A null descriptor is swapped for the unknown one before reaching the superclass, and
        // that same null check sets the server-defaults flag below.
        super(mediaContainerDescriptor != null ? mediaContainerDescriptor :
                MediaContainerDescriptor.unknownMediaContainerDescriptor());
        mContentItem = contentItem;
        mUsesServerDefaults = (mediaContainerDescriptor == null);
    }

    public MediaType getMediaType() {
        // Type 0 is treated as unset and returns UNKNOWN without a content-type lookup.
        if(mContentItem.getType() != 0) {
            return ContentType.getContentType(mContentItem.getType()).getMediaType();
        } else {
            return MediaType.UNKNOWN;
        }
    }

    public boolean isConfiguredByServerDefaults() {
        return mUsesServerDefaults;
    }

    public ContentItem getContentItem() {
        return mContentItem;
    }

    @Override
    public String getId() {
        return mContentItem.getId();
    }

    @Override
    public String getEventMediaId() {
        // Uses the inherited reporting identifier when one is set, otherwise the content item's
        // id.
        if(mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventMediaId();
        } else {
            return getId();
        }
    }

    @Override
    public MediaSource getMediaSource() {
        // Reported as HTTP streaming regardless of media type.
        return MediaSource.HTTP_STREAMING;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return new OpenVideoMediaDescription(mContentItem);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {

        /* Fill us in with properties from the super type */
        JSONObject jsonRoot = super.toJSONObject();
        // Keys match those read by the JSON constructor, so an item written here can be rebuilt
        // from the result.
        jsonRoot.put(JSON_ATTR_CONTENT_ITEM, getContentItem().toJSONObject());
        jsonRoot.put(JSON_ATTR_USE_SERVER_DEFAULTS_KEY, mUsesServerDefaults);
        return jsonRoot;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlaybackCatalogItem{");
        sb.append("mContentItem=").append(mContentItem);
        sb.append(", mUsesServerDefaults=").append(mUsesServerDefaults);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a subclass instance never equals a plain instance.
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackOpenVideoCatalogItem that = (PlaybackOpenVideoCatalogItem) o;

        if (mUsesServerDefaults != that.mUsesServerDefaults) return false;
        // Superclass state such as the container descriptor is not compared, so items differing
        // only there are equal.
        if (mContentItem != null ? !mContentItem.equals(that.mContentItem) : that.mContentItem != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mContentItem != null ? mContentItem.hashCode() : 0;
        // Combines the same two fields equals compares, keeping hashCode consistent with equals.
        result = 31 * result + Boolean.valueOf(mUsesServerDefaults).hashCode();
        return result;
    }

    @Override
    public String getObjectClassIdentifier() {
        return PLAYBACK_OPENVIDEO_CATALOG_ITEM_TYPE_KEY;
    }

    @Override
    public String getPluginId() {
        return OpenVideoServicePlugin.PLUGIN_ID;
    }
}
