package com.ixletor.vstb.exposed.model.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subtitle track that is loaded beside the content, kept as the JSON it came in.
 */
public class ContentSubtitleTrack {
    private final JSONObject mJSONObject;

    public ContentSubtitleTrack(JSONObject jsonObject) {
        mJSONObject = jsonObject;
    }

    public JSONObject toJSONObject() throws JSONException {
        return mJSONObject;
    }
}
