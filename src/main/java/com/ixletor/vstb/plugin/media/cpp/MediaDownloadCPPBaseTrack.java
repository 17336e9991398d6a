/*
 * Holds the MediaTrack that each download track subclass wraps, and moves it between three forms:
 * the live object, an Android Parcel and a JSON object. toJSONObject marshals the track to a
 * string stored under one class-derived key. getParcelFromJson turns that back into a Parcel,
 * which getMediaTrackFromParcel or a subclass CREATOR then reads with MediaTrackImpl's creator.
 * Id, language, name and bitrate come from the track, while URI, size, duration and meta
 * properties return fixed empty values.
 */
package com.ixletor.vstb.plugin.media.cpp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.ParcelableUtils;
import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.internal.download.MediaTrackImpl;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaDownloadCPPBaseTrack  implements Parcelable {

    private static final String className = MediaDownloadCPPBaseTrack.class.getCanonicalName();
    /**
     * JSON key for the marshalled track, built from the canonical class name so that toJSONObject
     * and getParcelFromJson agree on it.
     */
    private static final String parcelKey = className + ".PARCEL";

    protected final MediaTrack mMediaTrack;

    public MediaDownloadCPPBaseTrack(@NonNull MediaTrack mediaTrack) {
        mMediaTrack = mediaTrack;
    }

    public MediaDownloadCPPBaseTrack(@NonNull Parcel source) {
        mMediaTrack = getMediaTrackFromParcel(source);
    }

    public String getId() {
        return mMediaTrack.getId();
    }

    public String getLanguageCode() {
        return mMediaTrack.getLanguage();
    }

    public String getName() {
        return mMediaTrack.getName();
    }

    public int getBitrate() {
        return mMediaTrack.getBitrate();
    }

    public Map<String, String> getMetaProperties() {
        return Collections.emptyMap();
    }

    public String getUri() {
        return null;
    }

    public int getBytes() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public JSONObject toJSONObject() {
        String jsonString = ParcelableUtils.marshallToString(mMediaTrack);
        JSONObject resultJsonObject = new JSONObject();

        try {
            resultJsonObject.put(parcelKey, jsonString);
        } catch (JSONException e) {
            // A JSONException is logged, and an empty object is returned instead of being thrown.
            CoreManager.aLog().e("Exception:\n" + Log.getStackTraceString(e));
        }

        return resultJsonObject;
    }

    public static MediaTrack getMediaTrackFromParcel(@NonNull Parcel source) {
        return MediaTrackImpl.CREATOR.createFromParcel(source);
    }

    public static MediaTrack getMediaTrackFromParcelable(@NonNull Parcelable p) {
        // Round-trips p through bytes so it can be read as a MediaTrackImpl; this works only if p
        // writes the layout that creator reads, as the track subclasses do.
        byte[] mediaTrackInByteArray = ParcelableUtils.marshall(p);
        return getMediaTrackFromParcel(ParcelableUtils.unmarshall(mediaTrackInByteArray));
    }

    public static Parcel getParcelFromJson(@NonNull JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new IllegalArgumentException("Provided JSON must not be null");
        }

        String marshalledTrackDetails = jsonObject.optString(parcelKey);
        // A missing or empty key means the object is handed to MediaTrackImpl.createFromJson
        // instead of being unmarshalled from the stored string.
        if (TextUtils.isEmpty(marshalledTrackDetails)) {
            return MediaTrackImpl.createFromJson(jsonObject);
        } else {
            return ParcelableUtils.unmarshallFromString(marshalledTrackDetails);
        }
    }
}
