/*
 * A media download item addressed by a URL, with an optional description and a container
 * descriptor. The shorter constructors chain into the four-argument one, building the descriptor
 * from a format and a DRM description when none is given. When no id is supplied, that constructor
 * derives an event media id from the URL.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import org.apache.commons.lang3.StringUtils;

public class MediaDownloadUrlItem extends MediaDownloadItem {
    private final MediaDescription description;
    private final String downloadId;
    private final String url;

    public MediaDownloadUrlItem(String url, MediaFormat format) {
        // Without a DRM description, the content is described as clear.
        this(url, format, DRMDescription.clearDrmDescription());
    }

    public MediaDownloadUrlItem(String url, MediaFormat format, DRMDescription drm) {
        this(url, new MediaContainerDescriptor(format, drm), null);
    }

    public MediaDownloadUrlItem(String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription) {
        this(null, url, mediaContainerDescriptor, mediaDescription);
    }

    public MediaDownloadUrlItem(String id, String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription) {
        super(mediaContainerDescriptor);
        // Example: with a null or empty id and a URL whose hashCode is 12345, the id is
        // "DOWNLOAD-URL-12345"; in this branch a null url throws NullPointerException.
        if (StringUtils.isEmpty(id)) {
            this.downloadId = "DOWNLOAD-URL-" + url.hashCode();
        } else {
            this.downloadId = id;
        }
        this.url = url;
        this.description = mediaDescription;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String getId() {
        // The item id is the URL itself, while downloadId is used only for event reporting in
        // getEventMediaId.
        return this.url;
    }

    @Override
    public String getEventMediaId() {
        if (mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventMediaId();
        } else {
            return downloadId;
        }
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        return mMediaContainerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return this.description;
    }

    @Override
    public String getPluginId() {
        // A fixed plugin id, which is also the event-source fallback in the base class.
        return "vstb";
    }

}
