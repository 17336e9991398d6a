/*
 * A concrete media download item that keeps its id, plugin id, media description and plugin
 * attributes as plain fields, so it can be built from another item or from JSON and written back
 * to JSON. toJSONObject writes the same keys that the JSON constructor reads, which makes the two
 * a round trip. The container descriptor is held in the base class.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaDownloadItem extends MediaDownloadItem {

    private String itemId;
    private String pluginId;
    private JSONObject pluginAttributes;
    private DefaultMediaDescription mediaDescription;

    /**
     * The media description is rebuilt as a new object, while the plugin attributes object is
     * shared with the source item.
     */
    public DefaultMediaDownloadItem(MediaDownloadItem item) {
        super(item.getMediaContainerDescriptor());
        if (item != null) {
            this.itemId = item.getId();
            this.pluginId = item.getPluginId();
            this.mediaDescription = new DefaultMediaDescription(item.getMediaDescription());
            this.pluginAttributes =  item.getPluginAttributes();
        }
    }

    public DefaultMediaDownloadItem(JSONObject json) {
        // Every lookup uses opt, so missing keys do not throw: missing strings come back as empty
        // strings and missing objects come back as null.
        super(new MediaContainerDescriptor(json.optJSONObject("mediaContainerDescriptor")));
        this.itemId = json.optString("id");
        this.pluginId = json.optString("pluginId");
        this.mediaDescription = new DefaultMediaDescription(json.optJSONObject("mediaDescription"));
        this.pluginAttributes =  json.optJSONObject("pluginAttributes");
    }

    /**
     * Optional parts that are null are left out of the output rather than written under their
     * keys.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.itemId);
        jsonObject.put("pluginId", this.pluginId);
        if (mMediaContainerDescriptor != null) {
            jsonObject.put("mediaContainerDescriptor", mMediaContainerDescriptor.toJSONObject());
        }

        if (this.mediaDescription != null) {
            jsonObject.put("mediaDescription", this.mediaDescription.toJSONObject());
        }

        if (this.pluginAttributes != null) {
            jsonObject.put("pluginAttributes", this.pluginAttributes);
        }

        return jsonObject;
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public String getEventMediaId() {
        // A reporting identifier set through setEventMediaDescription takes priority; otherwise
        // the item id is reported.
        if (mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventMediaId();
        } else {
            return getId();
        }
    }

    @Override
    public String getPluginId() {
        return pluginId;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        return mMediaContainerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return mediaDescription;
    }

    @Override
    public JSONObject getPluginAttributes() {
        return this.pluginAttributes;
    }

}
