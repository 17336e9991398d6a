/*
 * Adapts a catalog ContentItem into a download item. Every constructor ends in the one taking a
 * MediaContainerDescriptor, which passes the container to the superclass, records whether none was
 * given and marks the item as video on demand. The item's identity comes from the wrapped item,
 * unless an event-reporting identifier has been set, which then supplies the event media id.
 */
package com.ixletor.vstb.openvideoservice.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;

public class MediaDownloadOpenVideoCatalogItem extends MediaDownloadItem
{
    private final ContentItem mContentItem;
    private final boolean mUsesServerDefaults;

    public MediaDownloadOpenVideoCatalogItem(final ContentItem contentItem, final MediaFormat format)
    {
        this(contentItem, format, DRMDescription.unknownDrmDescription());
    }

    public MediaDownloadOpenVideoCatalogItem(final ContentItem contentItem, final MediaFormat format, final DRMDescription drmDescription)
    {
        this(contentItem, new MediaContainerDescriptor(format, drmDescription));
    }
    
    public MediaDownloadOpenVideoCatalogItem(final ContentItem contentItem, final MediaContainerDescriptor container)
    {
        super(container);
        // Only this constructor can receive a null container here, because the other two always
        // build a new descriptor and so always leave this flag false.
        this.mUsesServerDefaults = container == null;
        mContentItem = contentItem;
        // Changes the caller's ContentItem, replacing its type with the VOD code 3; a null
        // contentItem fails here.
        mContentItem.setType(ContentType.VOD.getType());
    }

    @Override
    public String getPluginId()
    {
        return OpenVideoServicePlugin.PLUGIN_ID;
    }

    //in theory, the downloadId *is* the assetId.
    @Override
    public String getId()
    {
        return mContentItem.getId();
    }

    @Override
    public String getEventMediaId()
    {
        // Falls back to the content id when no reporting identifier has been set.
        return mEventReportingIdentifier != null ? mEventReportingIdentifier.getEventMediaId() : getId();
    }

    @Override
    public MediaDescription getMediaDescription() {
        return null;
    }
    
	@Override
	public MediaContainerDescriptor getMediaContainerDescriptor() {
		return mMediaContainerDescriptor;
	}

	public ContentItem getContentItem()
	{
	    return mContentItem;
	}
	
	public boolean isConfiguredByServerDefaults() {
		return mUsesServerDefaults;
	}

}
