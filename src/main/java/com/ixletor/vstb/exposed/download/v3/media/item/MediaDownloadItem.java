/*
 * Common base for downloadable media items. It fixes the container descriptor at construction,
 * reports the media source as the local file system, and derives the DRM type, format and
 * protection from the item itself through helper calls. An optional reporting identifier, which
 * can be set after construction, overrides the source reported for events; the plugin id is the
 * fallback.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.item.DownloadItem;
import com.ixletor.vstb.exposed.model.media.EventReportingIdentifier;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;

public abstract class MediaDownloadItem extends DownloadItem implements MediaItem {

    protected final MediaContainerDescriptor mMediaContainerDescriptor;
    protected EventReportingIdentifier mEventReportingIdentifier;

    public MediaDownloadItem(MediaContainerDescriptor mediaContainerDescriptor) {
        // A null descriptor is replaced by the unknown descriptor, so subclasses can rely on this
        // field being non-null.
        mMediaContainerDescriptor = mediaContainerDescriptor != null ? mediaContainerDescriptor : MediaContainerDescriptor.unknownMediaContainerDescriptor();
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        return mMediaContainerDescriptor;
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.LOCAL_FILE_SYSTEM;
    }

    @Override
    public String getEventMediaSource() {
        if (mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventSource();
        } else {
            return getPluginId();
        }
    }

    /**
     * Can be called at any time, including with null, which brings back the fallbacks in
     * getEventMediaSource and in the subclasses' getEventMediaId.
     */
    public void setEventMediaDescription(EventReportingIdentifier eventReportingIdentifier) {
        this.mEventReportingIdentifier = eventReportingIdentifier;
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
        // Goes through getDRMType, so a subclass that overrides that method also changes this
        // result.
        return MediaItemUtil.extractIsProtected(getDRMType());
    }

}
