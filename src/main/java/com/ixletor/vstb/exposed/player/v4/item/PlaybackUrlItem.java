/*
 * Describes a plain URL to stream over HTTP, keeping the url, event media id, plugin id and media
 * description in an attribute JSON object. The short constructors chain down to the four-argument
 * one, deriving the format from the URL and defaulting to clear DRM and a generated event id. The
 * JSON constructor reads the attributes back from the key toJSONObject writes. Equality and
 * hashing use the URL and the DRM description from getMediaContainerDescriptor, so an
 * authorization object set on the core can change them.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class PlaybackUrlItem extends PlaybackItem {
    public static final String PLAYBACK_URL_ITEM_CLASS_TYPE_ID = "PLAYBACK_URL";

    private final  JSONObject attributes;

    public PlaybackUrlItem(final JSONObject jsonObject) {
        super(jsonObject);

        // The key is the literal string "JSON_ATTR_URL_PLAYBACK_ITEM_ATTRIBUTES", the same one
        // toJSONObject writes.
        final JSONObject attributesJsonObject = jsonObject.optJSONObject("JSON_ATTR_URL_PLAYBACK_ITEM_ATTRIBUTES");

        // Without attributes, the whole input JSON is logged and an empty object is used, so
        // getUrl and getEventMediaId then return empty strings rather than throwing.
        if (attributesJsonObject == null) {
            CoreManager.aLog().w("Warning: Missing URL Attributes in PlaybackUrlItem JSON Object: " + (!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString((JSONObject) jsonObject)));
            attributes = new JSONObject();
        } else {
            attributes = attributesJsonObject;
        }
    }

    public PlaybackUrlItem(String url) {
        this(url, DRMDescription.clearDrmDescription());
    }

    public PlaybackUrlItem(String url, DRMDescription drmDescription) {
        this(url, drmDescription, null);
    }

    public PlaybackUrlItem(String url, DRMDescription drmDescription, MediaDescription mediaDescription) {
        // The media format is worked out from the URL text, and it is packed with the DRM
        // description into a new container descriptor.
        this(url, new MediaContainerDescriptor(MediaFormat.getMediaFormatTypeFromUrl(url), drmDescription), mediaDescription);
    }

    public PlaybackUrlItem(String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription) {
        this(null, url, mediaContainerDescriptor, mediaDescription);
    }

    public PlaybackUrlItem(String eventMediaId, String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription) {
        super(mediaContainerDescriptor);

        attributes = new JSONObject();
        // An empty or null event id is replaced by one made from the URL hash, so url must be
        // non-null here; for example url "a" has hash 97 and gives "PLAYBACK-URL-97", and equal
        // URLs give equal ids.
        if (StringUtils.isEmpty(eventMediaId)) {
            eventMediaId = "PLAYBACK-URL-" + url.hashCode();
        }

        try {
            attributes.put("url", url);
            attributes.put("eventMediaId", eventMediaId);
            attributes.put("pluginId", "vstb");
            // A null mediaDescription is still wrapped, so the attributes always hold a
            // "mediaDescription" object.
            attributes.put("mediaDescription", new DefaultMediaDescription(mediaDescription).toJSONObject());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public String getUrl() {
        // Returns the empty string rather than null when "url" is absent, so getId and equals then
        // work with "".
        return attributes.optString("url");
    }

    public DRMDescription getDrmDescription() {
        // Goes through getMediaContainerDescriptor, so once the core holds an authorization object
        // with a container, its DRM description is returned instead of the one built at
        // construction.
        return getMediaContainerDescriptor().getDrmDescription();
    }

    @Override
    public String getId() {
        return getUrl();
    }

    @Override
    public String getPluginId() {
        return "vstb";
    }

    @Override
    public String getEventMediaId() {
        if (null != mEventReportingIdentifier) {
            return mEventReportingIdentifier.getEventMediaId();
        }

        return attributes.optString("eventMediaId");
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.HTTP_STREAMING;
    }

    @Override
    public MediaDescription getMediaDescription() {
        final JSONObject mediaDescriptionObject = attributes.optJSONObject("mediaDescription");
        // A new DefaultMediaDescription is built on each call; a missing "mediaDescription" key
        // passes null to it.
        return new DefaultMediaDescription(mediaDescriptionObject);
    }

    @Override
    public String toString() {
        return "PlaybackUrlItem{" +
                "mUrl='" + getUrl() + '\'' +
                '}';
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        if (attributes != null) {
            jsonObject.put("JSON_ATTR_URL_PLAYBACK_ITEM_ATTRIBUTES", attributes);
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaybackUrlItem that = (PlaybackUrlItem) o;

        // Compares URL and DRM description rather than the base container descriptor; hashCode
        // below combines the same two values as 31 times the URL hash plus the DRM hash.
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
            return false;
        }
        return getDrmDescription() != null ? getDrmDescription().equals(that.getDrmDescription()) : that.getDrmDescription() == null;

    }

    @Override
    public int hashCode() {
        int result = getUrl() != null ? getUrl().hashCode() : 0;
        result = 31 * result + (getDrmDescription() != null ? getDrmDescription().hashCode() : 0);
        return result;
    }

    @Override
    public String getObjectClassIdentifier() {
        return PLAYBACK_URL_ITEM_CLASS_TYPE_ID;
    }
}
