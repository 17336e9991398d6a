/*
 * Wraps one JSON object that describes a visual text track of a media download, and reads each
 * track attribute from it when asked, so that object is the only state behind every getter.
 * Missing or mistyped fields fall back to defaults instead of failing. The same object is also the
 * parcel form: writeToParcel flattens it to one string, and the Parcel constructor, reached
 * through CREATOR, parses that string back.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DefaultMediaDownloadVisualTextTrack implements MediaDownloadVisualTextTrack {

    /**
     * These are the JSON keys the getters read, so renaming one stops tracks stored under the old
     * key from being read.
     */
    public static final String MEDIA_VISUAL_TEXT_TRACK_ID = "id";
    public static final String MEDIA_VISUAL_TEXT_TRACK_NAME = "name";
    public static final String MEDIA_VISUAL_TEXT_TRACK_LANGUAGE_CODE = "languageCode";
    public static final String MEDIA_VISUAL_TEXT_TRACK_SIZE = "size";
    public static final String MEDIA_VISUAL_TEXT_TRACK_DURATION = "duration";
    public static final String MEDIA_VISUAL_TEXT_TRACK_URI = "uri";
    public static final String MEDIA_VISUAL_TEXT_TRACK_GROUP_ID = "groupId";
    public static final String MEDIA_VISUAL_TEXT_TRACK_MEDIA_PROPERTIES = "metaProperties";


    public static final Parcelable.Creator<DefaultMediaDownloadVisualTextTrack> CREATOR = new Parcelable.Creator<DefaultMediaDownloadVisualTextTrack>() {
        @Override
        public DefaultMediaDownloadVisualTextTrack createFromParcel(Parcel in) {
            return new DefaultMediaDownloadVisualTextTrack(in);
        }

        @Override
        public DefaultMediaDownloadVisualTextTrack[] newArray(int size) {
            return new DefaultMediaDownloadVisualTextTrack[size];
        }
    };

    /**
     * Held by reference and never copied, and every getter reads it live, so later edits to this
     * object show up in all of them.
     */
    private JSONObject json;

    public DefaultMediaDownloadVisualTextTrack(JSONObject json) {
        this.json = json;
    }

    @Override
    public String getId() {
        // The fallback id is built on every call, even when an id is present. Example: with no id,
        // name "English" and languageCode "en", the result is "English_en".
        return json.optString(MEDIA_VISUAL_TEXT_TRACK_ID, getName() + '_' + getLanguageCode());
    }

    @Override
    public String getName() {
        return json.optString(MEDIA_VISUAL_TEXT_TRACK_NAME);
    }

    @Override
    public String getLanguageCode() {
        return json.optString(MEDIA_VISUAL_TEXT_TRACK_LANGUAGE_CODE);
    }

    @Override
    public String getGroupId() {
        // Passing null as the fallback makes a missing group id come back as null rather than as
        // text, unlike the name and URI getters.
        return json.optString(MEDIA_VISUAL_TEXT_TRACK_GROUP_ID, null);
    }

    @Override
    public Map<String, String> getMetaProperties() {
        // optJSONObject gives null both for a missing key and for a value that is not an object,
        // and both cases end in the immutable empty map.
        JSONObject jsonObject = json.optJSONObject(MEDIA_VISUAL_TEXT_TRACK_MEDIA_PROPERTIES);
        if (jsonObject != null) {
            return SafeJSONObject.convertJsonObjectToMap(jsonObject);
        }
        return Collections.emptyMap();
    }

    @Override
    public int getBytes() {
        // A missing key, or a value that cannot be read as a number, gives 0; getDuration below
        // follows the same rule.
        return json.optInt(MEDIA_VISUAL_TEXT_TRACK_SIZE, 0);
    }

    @Override
    public int getDuration() {
        return json.optInt(MEDIA_VISUAL_TEXT_TRACK_DURATION, 0);
    }

    @Override
    public String getUri() {
        return json.optString(MEDIA_VISUAL_TEXT_TRACK_URI);
    }

    /**
     * Returns the backing object itself, so a caller that modifies it changes this track.
     */
    public JSONObject toJSONObject() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return MediaDownloadItemUtility.getVisualTextTrackUserDescription(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written on both branches, and the Parcel constructor reads it back
        // with a single readString, so the two must stay in step.
        if (json != null) {
            dest.writeString(JSONObjectInstrumentation.toString(json));
        } else {
            dest.writeString("");
        }
    }

    protected DefaultMediaDownloadVisualTextTrack(Parcel in) {
        try {
            // createFromParcel cannot throw JSONException, so a string that does not parse is
            // rethrown as an unchecked RuntimeException.
            json = JSONObjectInstrumentation.init(in.readString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
