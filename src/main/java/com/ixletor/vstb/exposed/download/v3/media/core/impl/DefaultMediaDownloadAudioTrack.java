/*
 * Audio track whose whole state is one JSONObject. Each getter reads one key with an opt call and
 * a fallback, so a missing or mistyped key never throws. toJSONObject hands back that same object.
 * Parcelling writes the JSON as a single string and the protected constructor parses it back.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DefaultMediaDownloadAudioTrack
        implements MediaDownloadAudioTrack {
    public static final String MEDIA_AUDIO_TRACK_BITRATE = "bitrate";
    public static final String MEDIA_AUDIO_TRACK_DURATION = "duration";
    public static final String MEDIA_AUDIO_TRACK_GROUP_ID = "groupId";
    public static final String MEDIA_AUDIO_TRACK_ID = "id";
    public static final String MEDIA_AUDIO_TRACK_LANGUAGE_CODE = "languageCode";
    public static final String MEDIA_AUDIO_TRACK_META_PROPERTIES = "metaProperties";
    public static final String MEDIA_AUDIO_TRACK_NAME = "name";
    public static final String MEDIA_AUDIO_TRACK_SIZE = "size";
    public static final String MEDIA_AUDIO_TRACK_URI = "uri";
    /**
     * Parcelable creator that rebuilds tracks through the protected Parcel constructor. It is the
     * only route from a parcel back to an instance.
     */
    public static final Parcelable.Creator<DefaultMediaDownloadAudioTrack> CREATOR = new Parcelable.Creator<DefaultMediaDownloadAudioTrack>() {
        public DefaultMediaDownloadAudioTrack createFromParcel(Parcel source) {
            return new DefaultMediaDownloadAudioTrack(source);
        }

        public DefaultMediaDownloadAudioTrack[] newArray(int size) {
            return new DefaultMediaDownloadAudioTrack[size];
        }
    };
    /**
     * Not checked for null. A null value makes every getter throw NullPointerException.
     */
    private JSONObject json;

    public DefaultMediaDownloadAudioTrack(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        // Without an "id" key the id is built from other fields. For example, name "English",
        // language "en" and bitrate 128000 give "English_en_128000", and with none of them present
        // the id is "__0". The fallback string is built even when "id" exists.
        return this.json.optString(MEDIA_AUDIO_TRACK_ID, getName() + "_" + getLanguageCode() + "_" + getBitrate());
    }

    public String getName() {
        return this.json.optString(MEDIA_AUDIO_TRACK_NAME, "");
    }

    public String getLanguageCode() {
        return this.json.optString(MEDIA_AUDIO_TRACK_LANGUAGE_CODE, "");
    }

    public int getBitrate() {
        return this.json.optInt(MEDIA_AUDIO_TRACK_BITRATE, 0);
    }

    public String getGroupId() {
        // Returns null, not an empty string, when "groupId" is absent.
        return this.json.optString(MEDIA_AUDIO_TRACK_GROUP_ID, null);
    }

    public int getBytes() {
        // Reads the "size" key, held as an int, so sizes above Integer.MAX_VALUE cannot be
        // represented.
        return this.json.optInt(MEDIA_AUDIO_TRACK_SIZE, 0);
    }

    public int getDuration() {
        return this.json.optInt(MEDIA_AUDIO_TRACK_DURATION, 0);
    }

    public String getUri() {
        // Returns null when "uri" is absent.
        return this.json.optString(MEDIA_AUDIO_TRACK_URI, null);
    }


    /**
     * If "metaProperties" is missing or is not a JSON object, an empty immutable map is returned.
     */
    public Map<String, String> getMetaProperties() {
        JSONObject mediaTrackProperties = this.json.optJSONObject(MEDIA_AUDIO_TRACK_META_PROPERTIES);
        if (mediaTrackProperties != null) {
            return SafeJSONObject.convertJsonObjectToMap(mediaTrackProperties);
        }
        return Collections.emptyMap();
    }


    /**
     * Returns the backing object itself, so changes made to it change this track.
     */
    public JSONObject toJSONObject() {
        return this.json;
    }


    public String toString() {
        return MediaDownloadItemUtility.getAudioTrackUserDescription(this);
    }


    public int describeContents() {
        return 0;
    }


    /**
     * A null JSONObject is written as an empty string. The parcel constructor cannot parse an
     * empty string and throws a RuntimeException for it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (this.json != null) {
            dest.writeString(JSONObjectInstrumentation.toString(this.json));
        } else {
            dest.writeString("");
        }
    }


    /**
     * A JSONException is wrapped in an unchecked exception because the Parcelable creator cannot
     * declare checked ones.
     */
    protected DefaultMediaDownloadAudioTrack(Parcel in) {
        String jsonContent = in.readString();
        try {
            this.json = JSONObjectInstrumentation.init(jsonContent);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
