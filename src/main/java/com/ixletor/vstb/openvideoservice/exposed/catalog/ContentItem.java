package com.ixletor.vstb.openvideoservice.exposed.catalog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playable item of the OpenVideo catalog, known by its id and content type.
 */
public class ContentItem extends CatalogItem {
    private static final String JSON_ID = "id";
    private static final String JSON_NAME = "name";
    private static final String JSON_TYPE = "type";

    private int type;

    public ContentItem(String id, int type) {
        this.id = id;
        this.type = type;
    }

    /**
     * @param json as made by {@link #toJSONObject()}; null gives an item with no id.
     */
    public ContentItem(JSONObject json) {
        if (json != null) {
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

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ID, id);
        json.putOpt(JSON_NAME, name);
        json.put(JSON_TYPE, type);
        return json;
    }
}
