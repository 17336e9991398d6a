/*
 * Holds playback options (content title and description, a start offset in seconds, a mute flag
 * and free-form custom JSON) and renders them as indented JSON through toString. getInstance
 * returns a fresh object holding empty strings, zero, false and an empty JSONObject.
 */
package com.jalvilix.androidsdk.integration;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class JalvilixPlaybackOptions {
    public final JalvilixPlaybackOptionsContentInfo contentInfo;
    public final JalvilixPlaybackOptionsVideoInfo videoInfo;
    public JSONObject customData;

    /**
     * Non-static inner classes, so they can only be created through an enclosing options object.
     */
    public class JalvilixPlaybackOptionsContentInfo {
        public JalvilixPlaybackOptionsContentInfo() {
            this.description = "";
            this.title = "";
        }

        public String description;
        public String title;
    }

    public class JalvilixPlaybackOptionsVideoInfo {
        public JalvilixPlaybackOptionsVideoInfo() {
            this.startFromInSec = 0L;
            this.isMute = false;
        }

        public long startFromInSec;
        public boolean isMute;
    }

    private JalvilixPlaybackOptions() {
        this.contentInfo = new JalvilixPlaybackOptionsContentInfo();
        this.videoInfo = new JalvilixPlaybackOptionsVideoInfo();
        this.customData = new JSONObject();
    }

    /**
     * Each call builds a new object, so no state is shared between instances.
     */
    public static JalvilixPlaybackOptions getInstance() {
        return new JalvilixPlaybackOptions();
    }

    public String toString() {
        String result = "";

        JSONObject onj = new JSONObject();
        JSONObject contentInfoObj = new JSONObject();
        JSONObject videoInfoObj = new JSONObject();

        try {
            contentInfoObj.put("description", this.contentInfo.description);
            contentInfoObj.put("title", this.contentInfo.title);
            onj.put("contentInfo", contentInfoObj);

            videoInfoObj.put("startFromInSec", this.videoInfo.startFromInSec);
            videoInfoObj.put("isMute", this.videoInfo.isMute);
            onj.put("videoInfo", videoInfoObj);

            // If a caller has set customData to null, JSONObject.put removes the key, so it is
            // left out of the output.
            onj.put("customData", this.customData);

            // Uses an indent of 1; any JSONException leaves result as the empty string returned
            // below.
            if (onj instanceof JSONObject)
                result = JSONObjectInstrumentation.toString(onj, 1);
            else
                result = onj.toString(1);
        }
        catch (JSONException e) {}

        return result;
    }
}
