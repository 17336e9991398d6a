/*
 * Wraps a JSONObject so that each getter reads one key and each setter writes it. The object
 * passed in is changed by the setters, and toJSONObject hands back that same object.
 */
package com.ixletor.vstb.exposed.model.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subtitle track that is loaded beside the content, kept as JSON: the one it came in, or one
 * its setters fill.
 */
public class ContentSubtitleTrack {
    private final JSONObject mJSONObject;

    public ContentSubtitleTrack() {
        this(new JSONObject());
    }

    public ContentSubtitleTrack(JSONObject jsonObject) {
        mJSONObject = jsonObject;
    }

    public String getType() {
        // optString with a null fallback returns null when "type" is absent, so callers must allow
        // for a missing type.
        return mJSONObject.optString("type", null);
    }

    public void setType(String type) {
        put("type", type);
    }

    public String getName() {
        return mJSONObject.optString("name", null);
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getLanguageCode() {
        return mJSONObject.optString("lang", null);
    }

    public void setLanguageCode(String languageCode) {
        put("lang", languageCode);
    }

    public boolean isAutoSelected() {
        // An absent "autoselect" key reads as false; isForced below treats "forced" the same way.
        return mJSONObject.optBoolean("autoselect", false);
    }

    public void setAutoSelected(boolean autoSelected) {
        put("autoselect", autoSelected);
    }

    public boolean isForced() {
        return mJSONObject.optBoolean("forced", false);
    }

    public void setForced(boolean forced) {
        put("forced", forced);
    }

    public String getUri() {
        return mJSONObject.optString("uri", null);
    }

    public void setUri(String uri) {
        put("uri", uri);
    }

    /**
     * JSONObject.put throws the checked JSONException. It is rethrown as IllegalArgumentException
     * with the key as its message, so the setters need no throws clause. A null value removes the
     * key, so setting a field to null makes its getter return null again.
     */
    private void put(String key, Object value) {
        try {
            mJSONObject.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        return mJSONObject;
    }
}
