/*
 * Base for download request information built from a download item and an authorization object. It
 * keeps the item and takes the content URL and media description from the authorization object
 * once, at construction. Subclasses supply the track lists and the plugin id, and the total size
 * is reported as 0 at this level.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class AbstractMediaDownloadRequestInformation implements MediaDownloadRequestInformation {

    @NonNull
    private final MediaDownloadItem downloadItem;
    @NonNull
    private final String contentUrl;
    @NonNull
    private final MediaDescription description;

    /**
     * The URL and description are read only here, so setting a new URL or description on the
     * authorization object later is not seen by this object.
     */
    public AbstractMediaDownloadRequestInformation(@NonNull MediaDownloadItem downloadItem, @NonNull MediaAuthorizationObject authorizationObject) {
        this.downloadItem = downloadItem;
        this.contentUrl = authorizationObject.getContentUrl();
        this.description = authorizationObject.getMediaDescription();
    }

    @Override
    public MediaDownloadItem getItem() {
        return downloadItem;
    }

    @Override
    public long getTotalBytes() {
        // No size is computed at this level; a subclass can override this to report one.
        return 0;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return description;
    }

    @Override
    public String getUrl() {
        return contentUrl;
    }

    @Override
    public String toString() {
        // The text is built by reflection over the fields of the runtime class and its
        // superclasses, so subclass fields appear as well, in the short style.
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }


    @Override
    public abstract List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    @Override
    public abstract List<MediaDownloadVideoTrack> getVideoTracks();

    @Override
    public abstract List<MediaDownloadAudioTrack> getAudioTracks();

    @Override
    public abstract String getPluginId();
}
