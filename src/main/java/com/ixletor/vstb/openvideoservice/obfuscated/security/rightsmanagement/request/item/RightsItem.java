package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is used to describe an item whose rights need to be retrieved. Besides specifying the {@link ContentItem} to retrieve the rights for, one
 * also need to specify the preferred {@link MediaItem} and optionally the preferred {@link MediaContainerDescriptor}s.
 *
 */
public class RightsItem {
    private final MediaItem mediaItem;
    private final ContentItem contentItem;
    private final List<MediaContainerDescriptor> preferredMediaContainers;

    public RightsItem(@NonNull MediaItem mediaItem, @NonNull ContentItem contentItem) {
        this(mediaItem, contentItem, Collections.<MediaContainerDescriptor>emptyList());
    }

    public RightsItem(@NonNull MediaItem mediaItem, @NonNull ContentItem contentItem, @NonNull List<MediaContainerDescriptor> preferredMediaContainers) {
        this.mediaItem = mediaItem;
        this.contentItem = contentItem;
        this.preferredMediaContainers = new LinkedList<MediaContainerDescriptor>(preferredMediaContainers);
    }

    public RightsItem(@NonNull MediaItem mediaItem, @NonNull ContentItem contentItem, @Nullable MediaContainerDescriptor preferredMediaContainer) {
        this(mediaItem, contentItem, (preferredMediaContainer == null) ? Collections.<MediaContainerDescriptor>emptyList() : Collections.singletonList(preferredMediaContainer));
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @NonNull
    public ContentItem getContentItem() {
        return contentItem;
    }

    @NonNull
    public List<MediaContainerDescriptor> getPreferredMediaContainers() {
        return new LinkedList<MediaContainerDescriptor>(preferredMediaContainers);
    }

    /**
     * Retrieves the cached rights object for this rights item.
     *
     * @param type The right's type
     * @param proxyClient The proxy client initiating the request
     * @return A cached rights object previously retrieved using this rights item.
     */
    public DrmRightsObject getCachedRightsObject(DrmRightsObjectType type, ProxyClient proxyClient) {
        OpenVideoDataStore store = new OpenVideoDataStore();
        return store.getDrmRightsObject(contentItem.getId(), type, proxyClient, preferredMediaContainers);
    }
}
