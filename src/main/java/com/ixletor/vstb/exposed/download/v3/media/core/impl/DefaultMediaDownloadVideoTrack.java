/*
 * Video track backed entirely by one JSONObject. Each getter reads a key with an opt call and a
 * fallback: 0 for numbers and null for group ids. toJSONObject returns the live backing object.
 * Parcelling stores the JSON as one string and the protected constructor parses it back, so the
 * JSON content is the track's only persisted state.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DefaultMediaDownloadVideoTrack
        implements MediaDownloadVideoTrack {
    public static final String MEDIA_VIDEO_TRACK_AUDIO_GROUPID = "audioGroupId";
    public static final String MEDIA_VIDEO_TRACK_BITRATE = "bitrate";
    public static final String MEDIA_VIDEO_TRACK_DURATION = "duration";
    public static final String MEDIA_VIDEO_TRACK_HEIGHT = "height";
    public static final String MEDIA_VIDEO_TRACK_ID = "id";
    public static final String MEDIA_VIDEO_TRACK_META_PROPERTIES = "metaProperties";
    public static final String MEDIA_VIDEO_TRACK_SIZE = "size";
    public static final String MEDIA_VIDEO_TRACK_VISUAL_TEXT_GROUPID = "visualTextGroupId";
    public static final String MEDIA_VIDEO_TRACK_WIDTH = "width";
    /**
     * Parcelable creator that delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DefaultMediaDownloadVideoTrack> CREATOR = new Parcelable.Creator<DefaultMediaDownloadVideoTrack>() {
        public DefaultMediaDownloadVideoTrack createFromParcel(Parcel source) {
            return new DefaultMediaDownloadVideoTrack(source);
        }

        public DefaultMediaDownloadVideoTrack[] newArray(int size) {
            return new DefaultMediaDownloadVideoTrack[size];
        }
    };
    /**
     * Not checked for null by the constructor. A null value makes every getter throw
     * NullPointerException.
     */
    private JSONObject json;

    public DefaultMediaDownloadVideoTrack(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        // Without an "id" key the bitrate is used as the id. Bitrate 2500000 gives "2500000", and
        // no bitrate gives "0". Two id-less tracks with equal bitrates therefore get the same id.
        return this.json.optString(MEDIA_VIDEO_TRACK_ID, String.valueOf(getBitrate()));
    }

    public int getBitrate() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_BITRATE, 0);
    }

    /**
     * Width and height both default to 0, so 0 means the dimension is unknown rather than a real
     * size.
     */
    public int getWidth() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_WIDTH, 0);
    }

    public int getHeight() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_HEIGHT, 0);
    }

    public String getAudioGroupId() {
        // Null when "audioGroupId" is absent.
        return this.json.optString(MEDIA_VIDEO_TRACK_AUDIO_GROUPID, null);
    }

    /**
     * Reads "size" as an int, so values above Integer.MAX_VALUE cannot be held.
     */
    public int getBytes() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_SIZE, 0);
    }

    public int getDuration() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_DURATION, 0);
    }

    public String getVisualTextTrackGroupId() {
        // Null when "visualTextGroupId" is absent.
        return this.json.optString(MEDIA_VIDEO_TRACK_VISUAL_TEXT_GROUPID, null);
    }


    /**
     * A missing or non-object "metaProperties" entry gives an empty immutable map.
     */
    public Map<String, String> getMetaProperties() {
        JSONObject mediaTrackProperties = this.json.optJSONObject(MEDIA_VIDEO_TRACK_META_PROPERTIES);
        if (mediaTrackProperties != null) {
            return SafeJSONObject.convertJsonObjectToMap(mediaTrackProperties);
        }
        return Collections.emptyMap();
    }


    /**
     * No copy is made, so callers that change the returned object change this track.
     */
    public JSONObject toJSONObject() {
        return this.json;
    }


    public String toString() {
        return MediaDownloadItemUtility.getVideoTrackUserDescription(this);
    }


    public int describeContents() {
        return 0;
    }


    /**
     * A null JSONObject is written as an empty string. Parsing that string in the parcel
     * constructor throws a RuntimeException.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (this.json != null) {
            dest.writeString(JSONObjectInstrumentation.toString(this.json));
        } else {
            dest.writeString("");
        }
    }

    /**
     * JSONException is rethrown unchecked, since the Parcelable creator cannot declare checked
     * exceptions.
     */
    protected DefaultMediaDownloadVideoTrack(Parcel in) {
        String jsonContent = in.readString();
        try {
            this.json = JSONObjectInstrumentation.init(jsonContent);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
