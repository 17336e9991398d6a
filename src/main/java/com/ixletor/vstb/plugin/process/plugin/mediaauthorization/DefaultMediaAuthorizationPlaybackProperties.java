/*
 * Holds media playback settings from a media authorization as keys in one backing JSONObject, so
 * the same data can be read through the typed getters of the interface and also passed on as JSON.
 * Data comes in by wrapping an existing JSONObject, by copying a MediaPlaybackProperties in the
 * third constructor, or through the setters. Every getter reads straight from that shared object,
 * with no cached fields. Scalar getters report a missing key as null. Lists, maps, sets, cue
 * points and subtitle tracks are converted to and from JSON arrays and objects on each call.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.hidden.player.v4.ad.DefaultCuePoint;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaAuthorizationPlaybackProperties implements MediaAuthorizationPlaybackProperties {

    /**
     * Key names used inside the backing JSON object; the copy constructor, getters and setters
     * must use the same constant for a value to round-trip.
     */
    protected static final String INITIAL_PLAYBACK_TIME = "initialPlaybackTime";
    protected static final String INITIAL_REQUIRED_BUFFER_DURATION = "initialRequiredBufferDuration";
    protected static final String REQUIRED_BUFFER_DURATION = "requiredBufferDuration";
    protected static final String MIN_BUFFER_DURATION = "minBufferDuration";
    protected static final String MAX_BUFFER_DURATION = "maxBufferDuration";
    protected static final String BUFFER_TIMEOUT = "bufferTimeout";
    protected static final String INITIAL_BUFFER_TIMEOUT = "initialBufferTimeout";
    protected static final String START_BITRATE = "startBitrate";
    protected static final String MIN_BITRATE = "minBitrate";
    protected static final String MAX_BITRATE = "maxBitrate";
    protected static final String PLAYBACK_CONTROLS_ALLOWED = "playbackControlsAllowed";
    protected static final String CLOSED_CAPTION_CONTROLS_ALLOWED = "closedCaptionControlsAllowed";
    protected static final String HTTP_HEADERS = "httpHeaders";
    protected static final String SIDELOADED_TRACKS = "sideloadedTracks";
    protected static final String AD_CUEPOINTS = "adCuePoints";
    protected static final String AD_ATTRIBUTES = "adAttributes";
    protected static final String OUTPUT_POLICIES = "outputPolicies";
    protected static final String CUSTOM_META_DATA_TAGS = "customMetadataTags";

    /**
     * The only state of the class. It is never null, because the JSONObject constructor replaces a
     * null argument with an empty object.
     */
    protected final JSONObject mJSONObject;

    public DefaultMediaAuthorizationPlaybackProperties() {
        this(new JSONObject());
    }

    /**
     * Wraps the given object without copying it, so later setters write into the caller's
     * JSONObject and outside changes show up in the getters.
     */
    public DefaultMediaAuthorizationPlaybackProperties(JSONObject jsonObject) {
        mJSONObject = (jsonObject == null) ? new JSONObject() : jsonObject;
    }

    /**
     * All puts share one try block. If any step throws, the rest are skipped, the keys already
     * written stay, and the error is only logged. A null argument therefore leaves an empty
     * object. When a getter returns null, org.json's put with a null value leaves the key absent,
     * so the matching getter here also returns null.
     */
    public DefaultMediaAuthorizationPlaybackProperties(MediaPlaybackProperties mediaPlaybackProperties) {
        this();
        try {
            mJSONObject.put(INITIAL_PLAYBACK_TIME, mediaPlaybackProperties.getInitialPlaybackTime());
            mJSONObject.put(INITIAL_REQUIRED_BUFFER_DURATION,
                    mediaPlaybackProperties.getInitialRequiredBufferDuration());
            mJSONObject.put(INITIAL_BUFFER_TIMEOUT, mediaPlaybackProperties.getInitialBufferTimeout());
            mJSONObject.put(REQUIRED_BUFFER_DURATION, mediaPlaybackProperties.getRequiredBufferDuration());
            mJSONObject.put(MIN_BUFFER_DURATION, mediaPlaybackProperties.getMinBufferDuration());
            mJSONObject.put(MAX_BUFFER_DURATION, mediaPlaybackProperties.getMaxBufferDuration());
            mJSONObject.put(BUFFER_TIMEOUT, mediaPlaybackProperties.getBufferingTimeout());
            mJSONObject.put(START_BITRATE, mediaPlaybackProperties.getStartupBitrate());
            mJSONObject.put(MIN_BITRATE, mediaPlaybackProperties.getMinBitrate());
            mJSONObject.put(MAX_BITRATE, mediaPlaybackProperties.getMaxBitrate());
            mJSONObject.put(PLAYBACK_CONTROLS_ALLOWED, mediaPlaybackProperties.getPlaybackControlsAllowed());
            mJSONObject.put(CLOSED_CAPTION_CONTROLS_ALLOWED, mediaPlaybackProperties.getClosedCaptionsAllowed());
            mJSONObject.put(AD_ATTRIBUTES, mediaPlaybackProperties.getAdAttributes());
            // Collections are converted only when present, so an absent source value leaves no key
            // rather than an empty array or object.
            if (mediaPlaybackProperties.getOutputPolicies() != null) {
                mJSONObject.put(OUTPUT_POLICIES,
                        SafeJSONObject.convertSetToJsonArray(mediaPlaybackProperties.getOutputPolicies()));
            }
            if (mediaPlaybackProperties.getCustomMetaDataTagNames() != null) {
                mJSONObject.put(CUSTOM_META_DATA_TAGS,
                        SafeJSONObject.convertListStringToJsonArray(
                                mediaPlaybackProperties.getCustomMetaDataTagNames()));
            }
            if (mediaPlaybackProperties.getHttpHeaders() != null) {
                mJSONObject.put(HTTP_HEADERS,
                        SafeJSONObject.convertMapToJsonObject(
                                mediaPlaybackProperties.getHttpHeaders()));
            }
            // Cue points go last and through the shared helper. A null list writes nothing, and
            // any existing AD_CUEPOINTS entry is kept.
            setCuePointsAsJsonArray(mJSONObject, mediaPlaybackProperties.getAdCuePoints());
        } catch (Exception e) {
            CoreManager.aLog().e("JSON Exception in copy constructor due to: " + e);
        }
    }

    @Override
    public Boolean getPlaybackControlsAllowed() {
        // The has() check is what makes an unset value come back as null rather than false. A
        // stored value that optBoolean cannot read as a boolean still yields false.
        if (mJSONObject.has(PLAYBACK_CONTROLS_ALLOWED)) {
            return (mJSONObject.optBoolean(PLAYBACK_CONTROLS_ALLOWED));
        }
        return null;
    }

    /**
     * The argument must not be null because it is unboxed. To clear the value, remove the key from
     * toJSONObject() instead.
     */
    public void setPlaybackControlsAllowed(Boolean playbackControlsAllowed) {
        SafeJSONObject.putSafe(mJSONObject, PLAYBACK_CONTROLS_ALLOWED, playbackControlsAllowed.booleanValue());
    }

    @Override
    public Boolean getClosedCaptionsAllowed() {
        if (mJSONObject.has(CLOSED_CAPTION_CONTROLS_ALLOWED)) {
            return (mJSONObject.optBoolean(CLOSED_CAPTION_CONTROLS_ALLOWED));
        }

        return null;
    }

    public void setClosedCaptionsAllowed(Boolean closedCaptionsAllowed) {
        SafeJSONObject.putSafe(mJSONObject, CLOSED_CAPTION_CONTROLS_ALLOWED, closedCaptionsAllowed.booleanValue());
    }

    @Override
    public List<CuePoint> getAdCuePoints() {
        // A key that holds something other than an array gives a null array to the helper, which
        // logs and returns an empty list rather than null.
        if (mJSONObject.has(AD_CUEPOINTS)) {
            return getCuePointsFromJsonArray(mJSONObject.optJSONArray(AD_CUEPOINTS));
        }
        return null;
    }

    public void setAdCuePoints(List<CuePoint> adCuePoints) {
        // Null removes the key, so getAdCuePoints returns null afterwards. An empty list stores an
        // empty array, which reads back as an empty list.
        if (adCuePoints == null) {
            mJSONObject.remove(AD_CUEPOINTS);
        } else {
            setCuePointsAsJsonArray(mJSONObject, adCuePoints);
        }
    }

    @Override
    public JSONObject getAdAttributes() {
        // Returns null both when the key is missing and when its value is not a JSON object, so it
        // needs no has() check.
        return mJSONObject.optJSONObject(AD_ATTRIBUTES);
    }

    public void setAdAttributes(JSONObject adAttributes) {
        SafeJSONObject.putSafe(mJSONObject, AD_ATTRIBUTES, adAttributes);
    }

    @Override
    public Long getInitialPlaybackTime() {
        // The same has-then-opt pattern is used by every Long getter below. The key being present
        // decides null versus a value, and a stored value optLong cannot read as a number gives 0.
        if (mJSONObject.has(INITIAL_PLAYBACK_TIME)) {
            return mJSONObject.optLong(INITIAL_PLAYBACK_TIME);
        }
        return null;
    }

    public void setInitialPlaybackTime(Long initialPlaybackTime) {
        // Each Long setter unboxes its argument, so passing null throws NullPointerException
        // instead of clearing the key.
        SafeJSONObject.putSafe(mJSONObject, INITIAL_PLAYBACK_TIME, initialPlaybackTime.longValue());
    }

    @Override
    public Long getInitialRequiredBufferDuration() {
        if (mJSONObject.has(INITIAL_REQUIRED_BUFFER_DURATION)) {
            return mJSONObject.optLong(INITIAL_REQUIRED_BUFFER_DURATION);
        }
        return null;
    }

    public void setInitialRequiredBufferDuration(Long initialRequiredBufferDuration) {
        SafeJSONObject.putSafe(mJSONObject, INITIAL_REQUIRED_BUFFER_DURATION,
                initialRequiredBufferDuration.longValue());
    }

    @Override
    public Long getMinBufferDuration() {
        if (mJSONObject.has(MIN_BUFFER_DURATION)) {
            return mJSONObject.optLong(MIN_BUFFER_DURATION);
        }
        return null;
    }

    public void setMinBufferDuration(Long minBufferDuration) {
        SafeJSONObject.putSafe(mJSONObject, MIN_BUFFER_DURATION, minBufferDuration.longValue());
    }

    @Override
    public Long getMaxBufferDuration() {
        if (mJSONObject.has(MAX_BUFFER_DURATION)) {
            return mJSONObject.optLong(MAX_BUFFER_DURATION);
        }
        return null;
    }

    public void setMaxBufferDuration(Long maxBufferDuration) {
        SafeJSONObject.putSafe(mJSONObject, MAX_BUFFER_DURATION, maxBufferDuration.longValue());
    }

    @Override
    public Long getInitialBufferTimeout() {
        if (mJSONObject.has(INITIAL_BUFFER_TIMEOUT)) {
            return mJSONObject.optLong(INITIAL_BUFFER_TIMEOUT);
        }
        return null;
    }

    public void setInitialBufferTimeout(Long initialBufferTimeout) {
        SafeJSONObject.putSafe(mJSONObject, INITIAL_BUFFER_TIMEOUT, initialBufferTimeout.longValue());
    }

    @Override
    public Long getRequiredBufferDuration() {
        if (mJSONObject.has(REQUIRED_BUFFER_DURATION)) {
            return mJSONObject.optLong(REQUIRED_BUFFER_DURATION);
        }
        return null;
    }

    public void setRequiredBufferDuration(Long requiredBufferDuration) {
        SafeJSONObject.putSafe(mJSONObject, REQUIRED_BUFFER_DURATION, requiredBufferDuration.longValue());
    }

    @Override
    public Long getBufferingTimeout() {
        if (mJSONObject.has(BUFFER_TIMEOUT)) {
            return mJSONObject.optLong(BUFFER_TIMEOUT);
        }
        return null;
    }

    public void setBufferingTimeout(Long bufferingTimeout) {
        SafeJSONObject.putSafe(mJSONObject, BUFFER_TIMEOUT, bufferingTimeout.longValue());
    }

    @Override
    public Integer getStartupBitrate() {
        // Bitrates are written as long by their setters but read back with optInt, so a stored
        // value is narrowed to int on the way out.
        if (mJSONObject.has(START_BITRATE)) {
            return mJSONObject.optInt(START_BITRATE);
        }
        return null;
    }

    /**
     * Takes a Long although the getter returns Integer; the value is stored as a JSON long.
     */
    public void setStartupBitrate(Long startupBitrate) {
        SafeJSONObject.putSafe(mJSONObject, START_BITRATE, startupBitrate.longValue());
    }

    @Override
    public Integer getMinBitrate() {
        if (mJSONObject.has(MIN_BITRATE)) {
            return mJSONObject.optInt(MIN_BITRATE);
        }
        return null;
    }

    public void setMinBitrate(Long minBitrate) {
        SafeJSONObject.putSafe(mJSONObject, MIN_BITRATE, minBitrate.longValue());
    }

    @Override
    public Integer getMaxBitrate() {
        if (mJSONObject.has(MAX_BITRATE)) {
            return mJSONObject.optInt(MAX_BITRATE);
        }
        return null;
    }

    public void setMaxBitrate(Long maxBitrate) {
        SafeJSONObject.putSafe(mJSONObject, MAX_BITRATE, maxBitrate.longValue());
    }

    @Override
    public Map<String, String> getHttpHeaders() {
        // The map is rebuilt from the stored JSON object on each call, so changing the returned
        // map does not change this instance.
        if (mJSONObject.has(HTTP_HEADERS)) {
            return SafeJSONObject.convertJsonObjectToMap(mJSONObject.optJSONObject(HTTP_HEADERS));
        }

        return null;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        // Null removes the headers. Otherwise the whole map replaces any headers stored before.
        if (httpHeaders == null) {
            mJSONObject.remove(HTTP_HEADERS);
        } else {
            SafeJSONObject.putSafe(mJSONObject, HTTP_HEADERS,
                    SafeJSONObject.convertMapToJsonObject(httpHeaders));
        }
    }

    @Override
    public List<String> getCustomMetaDataTagNames() {
        // Builds a new list from the stored array on each call.
        if (mJSONObject.has(CUSTOM_META_DATA_TAGS)) {
            return SafeJSONObject.convertJsonArrayToListString(mJSONObject.optJSONArray(
                    CUSTOM_META_DATA_TAGS));
        }

        return null;
    }

    /**
     * The setter name differs from getCustomMetaDataTagNames, but both use the
     * CUSTOM_META_DATA_TAGS key.
     */
    public void setCustomMetaDataTags(List<String> customMetaDataTags) {
        if (customMetaDataTags == null) {
            mJSONObject.remove(CUSTOM_META_DATA_TAGS);
        } else {
            SafeJSONObject.putSafe(mJSONObject, CUSTOM_META_DATA_TAGS,
                    SafeJSONObject.convertListStringToJsonArray(customMetaDataTags));
        }
    }


    @Override
    public String getAudioTrackLanguage() {
        return null;
    }

    @Override
    public Set<PlaybackOutputPolicy> getOutputPolicies() {
        // The stored array is turned back into a set of PlaybackOutputPolicy values on each read.
        // It is written only by the copy constructor.
        if (mJSONObject.has(OUTPUT_POLICIES)) {
            return SafeJSONObject.convertJsonArrayToSet(mJSONObject.optJSONArray(
                    OUTPUT_POLICIES), PlaybackOutputPolicy.class);
        }
        return null;
    }

    @Override
    public List<ContentSubtitleTrack> getSideLoadedSubtitleTracks() {
        if (mJSONObject.has(SIDELOADED_TRACKS)) {
            // If the key holds something other than an array, optJSONArray returns null, which
            // getSubtitleTracksFromJsonArray does not handle.
            JSONArray subtitlesJSONArray = mJSONObject.optJSONArray(SIDELOADED_TRACKS);
            return getSubtitleTracksFromJsonArray(subtitlesJSONArray);
        }
        return null;
    }

    public void setSideLoadedSubtitleTracks(List<ContentSubtitleTrack> subtitleTracks) {
        if (subtitleTracks == null) {
            mJSONObject.remove(SIDELOADED_TRACKS);
        } else {
            // Tracks whose toJSONObject throws are logged and left out, and the rest are still
            // stored. For example, three tracks with one failing store an array of two.
            JSONArray subtitleTracksJSONArray = new JSONArray();
            for (ContentSubtitleTrack subtitleTrack : subtitleTracks) {
                try {
                    subtitleTracksJSONArray.put(subtitleTrack.toJSONObject());
                } catch (JSONException e) {
                    CoreManager.aLog().e("Failed to convert Subtitle Track due to: " + e);
                }
            }
            SafeJSONObject.putSafe(mJSONObject, SIDELOADED_TRACKS, subtitleTracksJSONArray);
        }
    }

    @Override
    public Long getNetworkOverallTimeout() {
        return null;
    }

    /**
     * Returns the live backing object, not a copy, so changes made by the caller alter this
     * instance.
     */
    public JSONObject toJSONObject() {
        return mJSONObject;
    }

    /**
     * Always returns a list, never null. Entries are kept in array order. An entry that is not a
     * JSON object, or whose cue point has an empty ad URL, is logged and skipped. For example, an
     * array of three where the second element is a number gives at most two cue points.
     */
    protected List<CuePoint> getCuePointsFromJsonArray(JSONArray jsonArray) {
        List<CuePoint> cuePoints = new ArrayList<CuePoint>();
        if (jsonArray == null) {
            CoreManager.aLog().e("Can not create CuePoints from json array - provided json array is null");
            return cuePoints;
        }

        int adCuepointsCount = jsonArray.length();
        for (int index = 0; index < adCuepointsCount; index++) {
            // optJSONObject returns null for non-object elements such as numbers or strings, which
            // the check below skips.
            JSONObject cuePointJSON = jsonArray.optJSONObject(index);

            if (cuePointJSON == null) {
                CoreManager.aLog().e("Can not create CuePoint from json array - provided json object is null");
                continue;
            }

            // Validity is judged after parsing, on the cue point's ad URL rather than on the raw
            // JSON.
            CuePoint cuePoint = new DefaultCuePoint(cuePointJSON);

            if (TextUtils.isEmpty(cuePoint.getAdUrl())) {
                CoreManager.aLog().e("Can not create CuePoint from json array - provided AdUrl is null");
                continue;
            }

            cuePoints.add(cuePoint);
        }

        return cuePoints;
    }

    /**
     * Writes into the JSONObject given, not always mJSONObject. A non-null list replaces the whole
     * AD_CUEPOINTS array, while a null list returns early and leaves any existing array in place.
     */
    protected void setCuePointsAsJsonArray(JSONObject jsonObject, List<CuePoint> adCuePoints) {
        JSONArray adCuePointsJsonArray = new JSONArray();
        if (adCuePoints == null) {
            CoreManager.aLog().w("Provided list of ad cue points is null");
            return;
        }

        for (CuePoint cuePoint : adCuePoints) {
            // Each cue point is first wrapped in a DefaultCuePoint so that any CuePoint
            // implementation is serialized through DefaultCuePoint's toJSONObject.
            DefaultCuePoint defaultCuePoint = new DefaultCuePoint(cuePoint);
            adCuePointsJsonArray.put(defaultCuePoint.toJSONObject());
        }

        SafeJSONObject.putSafe(jsonObject, AD_CUEPOINTS, adCuePointsJsonArray);
    }

    /**
     * Expects a non-null array. Every element is passed to ContentSubtitleTrack, including the
     * null that optJSONObject gives for a non-object element.
     */
    protected List<ContentSubtitleTrack> getSubtitleTracksFromJsonArray(JSONArray jsonArray) {
        List<ContentSubtitleTrack> subtitleTracks = new ArrayList<ContentSubtitleTrack>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject subtitleTrackObject = jsonArray.optJSONObject(i);
            subtitleTracks.add(new ContentSubtitleTrack(subtitleTrackObject));
        }
        return subtitleTracks;
    }

}
