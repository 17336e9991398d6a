/*
 * Stands in for media the player cannot handle, with an unknown container descriptor and an
 * unknown media source. Its id, type identifier and event media id default to "unsupported", and
 * its plugin id is "vstb". Its JSON form is an empty object, so none of the base-class fields and
 * no "type" key are written.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;

import org.json.JSONObject;

public class PlaybackUnsupportedItem extends PlaybackItem {

    public static final String UNSUPPORTED_ID = "unsupported";

    public PlaybackUnsupportedItem(JSONObject jsonObject) {
        super(jsonObject);
    }

    public PlaybackUnsupportedItem() {
        // Uses the unknown container, so the DRM type and format that the base class derives come
        // from that descriptor unless an authorization object is set on the core.
        super(MediaContainerDescriptor.unknownMediaContainerDescriptor());
    }

    @Override
    public String getEventMediaId() {
        if (null != mEventReportingIdentifier) {
            return mEventReportingIdentifier.getEventMediaId();
        }

        // With no reporting identifier set, this falls back to getId and gives "unsupported".
        return getId();
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.UNKNOWN;
    }

    @Override
    public JSONObject toJSONObject() {
        return new JSONObject();
    }

    @Override
    public String getObjectClassIdentifier() {
        return UNSUPPORTED_ID;
    }

    @Override
    public String getId() {
        return UNSUPPORTED_ID;
    }

    @Override
    public String getPluginId() {
        return "vstb";
    }

    @Override
    public MediaDescription getMediaDescription() {
        return null;
    }
}
