/*
 * Presents a ContentItem as a MediaDescription. The name and type are read from the item on each
 * call, so later changes to the item show through.
 */
package com.ixletor.vstb.openvideoservice.hidden;

import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;

import org.json.JSONObject;

/**
 * Describes an OpenVideo catalog item's media.
 */
public class OpenVideoMediaDescription implements MediaDescription {
    private final ContentItem mContentItem;

    public OpenVideoMediaDescription(ContentItem contentItem) {
        mContentItem = contentItem;
    }

    @Override
    public String getName() {
        return mContentItem.getName();
    }

    @Override
    public MediaType getMediaType() {
        // Type 0, which a ContentItem has when no type was given, maps straight to
        // MediaType.UNKNOWN without asking ContentType; any other number is looked up.
        return mContentItem.getType() != 0 ? ContentType.getContentType(mContentItem.getType()).getMediaType() : MediaType.UNKNOWN;
    }

    @Override
    public JSONObject getExtendedAttributes() {
        // Always null, so callers must handle having no extended attributes.
        return null;
    }
}
