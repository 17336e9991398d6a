/*
 * Holds one catalog content item: its id and name, which are inherited from CatalogItem, plus its
 * numeric content type, dates, duration, flags and list of encodings. It can be built from server
 * JSON through CatalogObjectParser, from an id and a type, from an id and a context path, or from
 * the compact JSON written by toJSONObject. The compact form carries only the id, name and type,
 * so everything else is lost on a round trip through it.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playable item of the OpenVideo catalog, known by its id and content type.
 */
public class ContentItem extends CatalogItem {
    /**
     * These are the keys of the compact form, shared by the JSONObject constructor and
     * toJSONObject. Renaming one stops JSON written before the change from being read back.
     */
    private static final String JSON_ID = "id";
    private static final String JSON_NAME = "name";
    private static final String JSON_TYPE = "type";

    /**
     * Numeric content type. It is 0 when no type was given, and OpenVideoMediaDescription treats 0
     * as unknown.
     */
    private int type;
    private long expiryDate;
    private long publicationDate;
    private double duration;
    private boolean geoRestricted;
    private int seekTime;
    private long contentProviderExpiryDate;
    private long availabilityDate;
    private boolean previouslyViewedByUser;
    private String guid;
    private ContentVisualTrackInfo visualTrackInfo;
    /**
     * Kept non-null by setEncodings and setEncoding. getEncodings returns this live list, so a
     * caller who adds to it changes the item.
     */
    private List<ContentEncoding> encodings = new ArrayList<ContentEncoding>();

    public ContentItem() {
    }

    /**
     * @param json a content item as the server sends it (see CatalogObjectParser)
     */
    public static ContentItem fromJSON(JSONObject json) throws Exception {
        return CatalogObjectParser.getContentItem(json);
    }

    public ContentItem(String id, int type) {
        this.id = id;
        this.type = type;
    }

    /**
     * The type stays 0 here.
     */
    public ContentItem(String id, String contextPath) {
        this.id = id;
        addContextPath(contextPath);
    }

    /**
     * @param json as made by {@link #toJSONObject()}; null gives an item with no id.
     */
    public ContentItem(JSONObject json) {
        if (json != null) {
            // The null fallbacks leave id and name null when a key is absent, rather than an empty
            // string.
            this.id = json.optString(JSON_ID, null);
            this.name = json.optString(JSON_NAME, null);
            this.type = json.optInt(JSON_TYPE, 0);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public List<ContentEncoding> getEncodings() {
        return encodings;
    }

    public void setEncodings(List<ContentEncoding> encodings) {
        this.encodings = encodings != null ? encodings : new ArrayList<ContentEncoding>();
    }

    /**
     * Keeps only the given encoding, e.g. the one picked for a download.
     */
    public void setEncoding(ContentEncoding encoding) {
        // A fresh list is built, so a list handed out earlier by getEncodings keeps its old
        // contents.
        this.encodings = new ArrayList<ContentEncoding>();
        this.encodings.add(encoding);
    }

    public void setVisualTrackInfo(ContentVisualTrackInfo visualTrackInfo) {
        this.visualTrackInfo = visualTrackInfo;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPublicationDate(long publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setGeoRestricted(boolean geoRestricted) {
        this.geoRestricted = geoRestricted;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public void setContentProviderExpiryDate(long contentProviderExpiryDate) {
        this.contentProviderExpiryDate = contentProviderExpiryDate;
    }

    public void setAvailabilityDate(long availabilityDate) {
        this.availabilityDate = availabilityDate;
    }

    public void setPreviouslyViewedByUser(boolean previouslyViewedByUser) {
        this.previouslyViewedByUser = previouslyViewedByUser;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ID, id);
        // putOpt skips a null name, so the key is left out and reading the item back gives null
        // again.
        json.putOpt(JSON_NAME, name);
        // The type is always written, 0 included.
        json.put(JSON_TYPE, type);
        return json;
    }
}
