/*
 * Describes one piece of DRM content: its source URL, user, access mode, format and scheme, plus
 * the media item and, for downloads, the chosen tracks. The constructors chain down to the
 * six-argument one, which fills in the user id from the library association when none is given.
 * getRemoteUrl derives the request URL by appending parameters chosen by access mode. Equality
 * depends only on the URL, user id, access mode, format and scheme.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.DRMScheme;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ObmeLiaContentItem
{
	private final String url;

	private final String userId;

	private final ObmeLiaAgent.ContentAccess contentAccess;

	private final DRMContentFormat contentFormat;

	private final DRMScheme contentScheme;

	private final MediaItem mediaItem;
	
	private ObmeLiaDownloadConfiguration downloadConfiguration;

	private Object contextData;

	public ObmeLiaContentItem(MediaItem mediaItem, DRMContent content)
	{
		// The access mode comes from the content: download-and-play content is CACHE, anything
		// else is ONLINE.
		this(mediaItem, content.getOriginalContentURI().toString(), content.isDownloadAndPlay() ? ObmeLiaAgent.ContentAccess.CACHE : ObmeLiaAgent.ContentAccess.ONLINE, content.getDRMContentFormat(), content.getDRMScheme());
	}

	/**
	 * Constructs a new Inside Secure Content Item.
	 */
	public ObmeLiaContentItem(MediaItem mediaItem, String url, ObmeLiaAgent.ContentAccess contentAccess, DRMContentFormat contentFormat, DRMScheme contentScheme)
	{
		this(mediaItem, url, null, contentAccess, contentFormat, contentScheme);
	}

	/**
	 * Constructs a new Inside Secure Content Item.
	 */
	public ObmeLiaContentItem(MediaItem mediaItem, String url, String userId, ObmeLiaAgent.ContentAccess contentAccess, DRMContentFormat contentFormat, DRMScheme contentScheme)
	{
		this.mediaItem = mediaItem;

		this.url = url;

		this.contentAccess = contentAccess;

		this.contentFormat = contentFormat;

		this.contentScheme = contentScheme;

		// If the lookup throws, the error is logged and userId stays null. getRemoteUrl then
		// leaves out the userid parameter.
		if(userId == null)
		{
			try
			{
				userId = LibraryManager.getInstance().getAssociation().getUser().getId();
			}
			catch(Exception e)
			{
				CoreManager.aLog().e("Error creating sanitized url " + e);
			}
		}

		this.userId = userId;
	}
	
	/**
	 * Constructs a new Inside Secure Content Item.
	 */
	public ObmeLiaContentItem(MediaItem mediaItem, String url, String userId, ObmeLiaDownloadConfiguration downloadConfiguration, DRMContentFormat contentFormat, DRMScheme contentScheme)
	{
		// A download configuration forces CACHE access, and the configuration is stored only after
		// the chained constructor returns.
		this(mediaItem, url, userId, ObmeLiaAgent.ContentAccess.CACHE, contentFormat, contentScheme);
		this.downloadConfiguration = downloadConfiguration;
	}

	public MediaItem getMediaItem()
	{
		return mediaItem;
	}

	/**
	 * CACHE access appends userid when it is known, then vstbtype=download. Any other non-null
	 * mode appends vstbtype=streaming, and a null mode returns the URL untouched. Example: a CACHE
	 * item for user u1 gets userid=u1 and then vstbtype=download added by UrlBuilder.
	 */
	public String getRemoteUrl()
	{
		String returnUrl = url;

		if(contentAccess != null)
		{
			if(contentAccess == ObmeLiaAgent.ContentAccess.CACHE)
			{
				if(userId != null)
				{
					returnUrl = new UrlBuilder(returnUrl).addParam("userid", userId).toString();
				}

				returnUrl = new UrlBuilder(returnUrl).addParam("vstbtype", "download").toString();
			}
			else
			{
				returnUrl = new UrlBuilder(returnUrl).addParam("vstbtype", "streaming").toString();
			}
		}
		return returnUrl;
	}

	public ObmeLiaAgent.ContentAccess getContentAccessMode()
	{
		return contentAccess;
	}

	public DRMContentFormat getContentFormat()
	{
		return contentFormat;
	}

	public DRMScheme getContentScheme()
	{
		return contentScheme;
	}
	
	public ObmeLiaDownloadConfiguration getDownloadConfiguration()
	{
		return downloadConfiguration;
	}

	public Object getContextData()
	{
		return contextData;
	}

	/**
	 * Context data is free-form and is left out of equals and hashCode, so changing it does not
	 * affect lookups in maps or sets.
	 */
	public void setContextData(Object object)
	{
		contextData = object;
	}

	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj) { return true; }

		if(obj == null || getClass() != obj.getClass()) { return false; }

		ObmeLiaContentItem other = (ObmeLiaContentItem) obj;

		// url, contentAccess, contentFormat and contentScheme are dereferenced directly, so they
		// must be non-null here; only userId is compared null-safely. The media item, download
		// configuration and context data take no part in the comparison.
		if(url.equals(other.url) == false) { return false; }

		if(userId == null ? other.userId != null : userId.equals(other.userId) == false) { return false; }

		if(contentAccess.equals(other.contentAccess) == false) { return false; }

		if(contentFormat.equals(other.contentFormat) == false) { return false; }

		if(contentScheme.equals(other.contentScheme) == false) { return false; }

		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same five fields as equals, counting a null url or userId as an empty string,
		// so equal items get equal hashes.
		int hash = (url != null ? url : "").hashCode();

		hash = 31 * hash + ((userId != null ? userId : "").hashCode());
		hash = 31 * hash + (contentAccess.hashCode());
		hash = 31 * hash + (contentFormat.hashCode());
		hash = 31 * hash + (contentScheme.hashCode());

		return hash;
	}
}
