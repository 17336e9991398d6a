/*
 * Wraps a streamed URL whose playback needs a license, keeping the content URL plus a
 * MediaCredentials object that holds the license URL and container descriptor. Each constructor
 * also passes the URL and container to PlaybackUrlItem, so the URL is held both here and in the
 * parent's attribute JSON. getMediaAuthorizationObject rebuilds the authorization view from these
 * two fields. toJSONObject adds them to the parent's JSON, and the JSON constructor reads them
 * back under the same keys.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackAuthenticatedUrlItem extends PlaybackUrlItem {
    public static final String PLAYBACK_AUTHENTICATED_ITEM_CLASS_TYPE_ID = "PLAYBACK_AUTHENTICATED_ITEM";

    private final String contentUrl;
    private final MediaCredentials mediaCredentials;

    /**
     * No media description is passed up, so the parent stores a DefaultMediaDescription built from
     * null; the license URL and container are packed into a new MediaCredentials.
     */
    public PlaybackAuthenticatedUrlItem(String contentUrl, String licenseUrl, MediaContainerDescriptor containerDescription) {
        super(contentUrl, containerDescription, null);

        this.contentUrl = contentUrl;
        mediaCredentials = new MediaCredentials();
        mediaCredentials.setLicenseUrl(licenseUrl);
        mediaCredentials.setMediaContainerDescriptor(containerDescription);
    }

    /**
     * Keeps the given MediaCredentials instance as is, so later changes made to that object
     * through the caller are seen here; the container given to the parent comes from the same
     * credentials.
     */
    public PlaybackAuthenticatedUrlItem(String contentUrl, MediaCredentials mediaCredentials) {
        super(contentUrl, mediaCredentials.getMediaContainerDescriptor(), null);
        this.contentUrl = contentUrl;
        this.mediaCredentials = mediaCredentials;
    }

    /**
     * Unlike the other constructors, this one forwards the authorization object's media
     * description to the parent, where it is stored in the attribute JSON.
     */
    public PlaybackAuthenticatedUrlItem(MediaAuthorizationObject mediaAuthorizationObject) {
        super(mediaAuthorizationObject.getContentUrl(), mediaAuthorizationObject.getMediaContainerDescription(), mediaAuthorizationObject.getMediaDescription());
        this.contentUrl = mediaAuthorizationObject.getContentUrl();

        mediaCredentials = new MediaCredentials();
        mediaCredentials.setLicenseUrl(mediaAuthorizationObject.getLicenseUrl());
        mediaCredentials.setMediaContainerDescriptor(mediaAuthorizationObject.getMediaContainerDescription());
    }

    public PlaybackAuthenticatedUrlItem(JSONObject jsonObject) {
        super(jsonObject);

        // Yields null when "contentUrl" is absent, and toJSONObject then leaves the key out, so
        // the field survives a JSON round trip.
        contentUrl = jsonObject.optString("contentUrl", null);
        JSONObject mediaCredentialsJsonObject = jsonObject.optJSONObject("mediaCredentials");

        // A missing "mediaCredentials" object gives empty credentials rather than null, so the
        // getters and getMediaAuthorizationObject can dereference mediaCredentials.
        if (mediaCredentialsJsonObject != null) {
            this.mediaCredentials = new MediaCredentials(mediaCredentialsJsonObject);
        } else {
            this.mediaCredentials = new MediaCredentials();
        }
    }

    public MediaCredentials getMediaCredentials() {
        return mediaCredentials;
    }

    /**
     * Builds a new object on each call from contentUrl and the credentials; the media description
     * is not set on it.
     */
    public MediaAuthorizationObject getMediaAuthorizationObject() {
        DefaultMediaAuthorizationObject authorizationObject = new DefaultMediaAuthorizationObject();
        authorizationObject.setContentUrl(contentUrl);
        authorizationObject.setLicenseUrl(mediaCredentials.getLicenseUrl());
        authorizationObject.setMediaContainerDescriptor(mediaCredentials.getMediaContainerDescriptor());
        return authorizationObject;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        if (contentUrl != null) {
            jsonObject.put("contentUrl",contentUrl);
        }

        if (mediaCredentials != null) {
            jsonObject.put("mediaCredentials", mediaCredentials.toJSONObject());
        }

        return jsonObject;
    }

    @Override
    public String getObjectClassIdentifier() {
        return PLAYBACK_AUTHENTICATED_ITEM_CLASS_TYPE_ID;
    }
}
