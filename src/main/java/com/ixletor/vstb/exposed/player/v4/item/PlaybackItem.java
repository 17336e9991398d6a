package com.ixletor.vstb.exposed.player.v4.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.EventReportingIdentifier;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.util.JsonUtil;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of all playable items. It holds the container descriptor given at construction, an optional
 * EventReportingIdentifier, a render mode and a map of custom string attributes for the player,
 * plus a PlaybackItemCore whose MediaAuthorizationObject, once set, takes precedence for the
 * container and media description. Subclasses supply the id, plugin id, source and a type
 * identifier that toJSONObject writes under "type". The JSON constructor reads back the container,
 * attributes and render mode that toJSONObject writes.
 */
public abstract class PlaybackItem implements MediaItem {
    public static final String JSON_ATTR_PLUGIN_ID_KEY = "pluginId";
    public static final String JSON_ATTR_MEDIA_CONTAINER_DESCRIPTION_KEY = "mediaContainer";
    public static final String JSON_ATTR_TYPE_KEY = "type";

    private final MediaContainerDescriptor mediaContainerDescriptor;
    /**
     * When non-null, subclasses use its event media id in place of their own, and
     * getEventMediaSource uses its event source instead of the plugin id.
     */
    protected EventReportingIdentifier mEventReportingIdentifier;
    @NonNull
    private final PlaybackItemCore      playbackItemCore;

    /**
     * Starts at 0 and is also read as 0 from JSON that has no "renderMode".
     */
    @PlayerInterface.RenderMode
    private int renderMode = 0;

    @NonNull
    private final Map<String, String> customPlayerAttributes = new HashMap<>();

    public PlaybackItem(MediaContainerDescriptor mediaContainerDescriptor) {
        this.mediaContainerDescriptor = mediaContainerDescriptor;
        this.playbackItemCore = new PlaybackItemCore();
    }

    public PlaybackItem(JSONObject jsonObject) {
        // A missing "mediaContainer" passes null to MediaContainerDescriptor's constructor, so
        // what the item ends up with depends on that class.
        this(new MediaContainerDescriptor(jsonObject.optJSONObject(JSON_ATTR_MEDIA_CONTAINER_DESCRIPTION_KEY)));

        // Written under the singular key "customPlayerAttribute"; toJSONObject uses the same key.
        customPlayerAttributes.putAll(JsonUtil.convertToMap(jsonObject.optJSONObject("customPlayerAttribute")));
        renderMode = jsonObject.optInt("renderMode", 0);
    }

    @Override
    public String getEventMediaSource() {
        if (mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventSource();
        }

        return getPluginId();
    }

    public void setEventMediaDescription(EventReportingIdentifier eventReportingIdentifier) {
        this.mEventReportingIdentifier = eventReportingIdentifier;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        // The authorization object's descriptor wins when it exists and is non-null; otherwise the
        // one from the constructor is returned. DRM type, format and isProtected all go through
        // this method and follow the same choice.
        final MediaAuthorizationObject mediaAuthorizationObject = playbackItemCore.getMediaAuthorizationObject();
        MediaContainerDescriptor containerDescriptor = null;
        if (mediaAuthorizationObject != null) {
            containerDescriptor = mediaAuthorizationObject.getMediaContainerDescription();
        }
        return containerDescriptor == null ? mediaContainerDescriptor : containerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        // Returns null until the core holds an authorization object; PlaybackUrlItem and
        // PlaybackCacheItem override this with their own source.
        final MediaAuthorizationObject mediaAuthorizationObject = playbackItemCore.getMediaAuthorizationObject();
        if (mediaAuthorizationObject != null) {
            return mediaAuthorizationObject.getMediaDescription();
        }
        return null;
    }

    @Override
    public DRMType getDRMType() {
        return MediaItemUtil.extractDRMType(this);
    }

    @Override
    public MediaFormat getMediaFormat() {
        return MediaItemUtil.extractMediaFormat(this);
    }

    @Override
    public boolean isProtected() {
        return MediaItemUtil.extractIsProtected(this.getDRMType());
    }

    @Override
    public abstract MediaSource getMediaSource();

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JSON_ATTR_PLUGIN_ID_KEY, getPluginId());
        // Serializes the constructor's descriptor, not the authorization object's one that
        // getMediaContainerDescriptor may return.
        jsonObject.put(JSON_ATTR_MEDIA_CONTAINER_DESCRIPTION_KEY, mediaContainerDescriptor.toJSONObject());
        jsonObject.put(JSON_ATTR_TYPE_KEY, getObjectClassIdentifier());
        jsonObject.put("customPlayerAttribute", JsonUtil.convertFrom(customPlayerAttributes));
        jsonObject.put("renderMode", renderMode);
        return jsonObject;
    }

    @NonNull
    public PlaybackItemCore getPlaybackItemCore() {
        return playbackItemCore;
    }

    abstract public String getObjectClassIdentifier();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so items of different subclasses are never equal even with
        // equal descriptors; only the descriptor is compared.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaybackItem that = (PlaybackItem) o;

        return mediaContainerDescriptor != null ? mediaContainerDescriptor.equals(that.mediaContainerDescriptor) : that.mediaContainerDescriptor == null;
    }

    @Override
    public int hashCode() {
        return mediaContainerDescriptor != null ? mediaContainerDescriptor.hashCode() : 0;
    }

    @NonNull
    public Map<String, String> getCustomPlayerAttributes() {
        // Returns a copy, so changing the returned map does not affect the item; use
        // setCustomPlayerAttribute to change it.
        return new HashMap<>(customPlayerAttributes);
    }

    @Nullable
    public String getCustomPlayerAttribute(String key) {
        // A null or empty key and a key that is absent each log a warning and return null; a key
        // stored with a null value also returns null, but without a warning.
        if (TextUtils.isEmpty(key)) {
            CoreManager.aLog().w("Can not get attribute by null or empty key");
            return null;
        }
        if (!customPlayerAttributes.containsKey(key)) {
            CoreManager.aLog().w("No value associated with a given key");
            return null;
        }

        return customPlayerAttributes.get(key);
    }

    public void setCustomPlayerAttribute(String key, String value) {
        // Null or empty keys are refused with a warning; the value may be null, and an existing
        // key is overwritten.
        if (TextUtils.isEmpty(key)) {
            CoreManager.aLog().w("Can not set attribute with null or empty key");
            return;
        }

        customPlayerAttributes.put(key, value);
    }

    @PlayerInterface.RenderMode
    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(@PlayerInterface.RenderMode int renderMode) {
        this.renderMode = renderMode;
    }
}
