/*
 * A URL download item that also carries media credentials. The credentials supply the container
 * descriptor given to the base item, the license URL for the authorization object built here, and
 * the JSON returned as plugin attributes.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import org.json.JSONObject;

public class MediaDownloadAuthenticationUrlItem extends MediaDownloadUrlItem {

    private final String contentUrl;
    private final MediaCredentials credentials;

    public MediaDownloadAuthenticationUrlItem(String contentUri, MediaCredentials credentials) {
        // credentials is dereferenced before any field is set, so it must be non-null; the media
        // description is passed on as null.
        super(contentUri, credentials.getMediaContainerDescriptor(), null);
        this.contentUrl = contentUri;
        this.credentials = credentials;
    }

    public MediaAuthorizationObject getMediaAuthorizationObject() {
        // A new authorization object is built on each call, combining the stored content URL with
        // the license URL and container descriptor from the credentials.
        DefaultMediaAuthorizationObject mediaAuthorizationObject = new DefaultMediaAuthorizationObject();
        mediaAuthorizationObject.setContentUrl(contentUrl);
        mediaAuthorizationObject.setLicenseUrl(credentials.getLicenseUrl());
        mediaAuthorizationObject.setMediaContainerDescriptor(credentials.getMediaContainerDescriptor());
        return mediaAuthorizationObject;
    }

    @Override
    public JSONObject getPluginAttributes() {
        return credentials.toJSONObject();
    }

}
