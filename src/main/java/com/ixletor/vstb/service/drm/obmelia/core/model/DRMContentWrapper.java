package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.obmelia.drmagent.v2.HDMIControl;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;

import java.net.URI;

/**
 * Wraps one ObmeLiaContentItem. Agent and cache events go to the single listener stored by
 * each setter.
 */
public interface DRMContentWrapper
{
	/**
	 * Settings used when opening the proxy agent: bitrate bounds, HDMI output policy and the
	 * source of media authorization.
	 */
	interface ProxyAgentConfiguration
	{
		int getMaxBitrate();

		int getMinBitrate();

		HDMIControl getOutputPolicy();

		DRMAgentService.MediaAuthorizationRequester getMediaAuthorizationRequester();
	}

	interface ProxyAgentListener
	{
		void onAgentOpened(URI uri, Object object);

		void onAgentFailed(ObmeLiaErrorInfo error);

		void onAgentWillClose(ObmeLiaErrorInfo error, FutureWaitHandler<Void> waitHandler);

		void onAgentClosed();
	}

	interface CacheListener
	{
		void onCachingStarted(long totalSize, float bitrate, long duration);

		void onCachingCompleted();

		void onCachingStopped();

		void onCachingProgressUpdated(long cachedSize, float percentage, long totalSize);

		void onCachingSuspended();

		void onCachingAllowed();

		void onCachingFailed(ObmeLiaErrorInfo error);
	}

	/**
	 * Delivers the status to the listener as a DRMContentItemStatus snapshot.
	 */
	void requestContentStatus(ObmeLiaFutureListener<DRMContentItemStatus> listener);

	/**
	 * Opens a connection to the local proxy agent.
	 */
	void openContentAgent(PlayerType type, ProxyAgentConfiguration configuration);

	/**
	 * Returns true if the proxy agent is open. False otherwise.
	 */
	boolean isAgentOpen();

	/**
	 * Closes the connection to the local proxy agent.
	 */
	void closeContentAgent();

	void setProxyAgentListener(ProxyAgentListener listener);

	ProxyAgentListener getProxyAgentListener();

	/**
	 * Starts the caching progress for the item.
	 */
	void startCaching();

	/**
	 * Stops the caching progress for the item.
	 */
	void stopCaching();

	String getPlaylistContent();

	void setCacheListener(CacheListener listener);

	CacheListener getCacheListener();

	/**
	 * Returns the contained content item wrapped in this object.
	 */
	ObmeLiaContentItem getContentItem();

	/**
	 * Takes an authorization object that is already in hand. requestLicense instead takes an
	 * AuthorizationRequester. AuthorizationRequesterImpl can wrap a ready object to serve it.
	 */
	void requestLicenseData(MediaItem mediaItem, MediaAuthorizationObject authorizationObject, ObmeLiaFutureListener<DRMAgentProxyLicenseData> listener);

	/**
	 * Request a license for the local content.
	 */
	void requestLicense(MediaItem mediaItem, AuthorizationRequester mediaAuthorizationRequester, DRMContentWrapperLicenseListener listener);
	
	/**
	 * Removes the license associated with the content item.
	 */
	void removeLicense(ObmeLiaFutureListener<Void> listener);
	
	/**
	 * Removes the cache associated with the content item.
	 */
	void removeCache(ObmeLiaFutureListener<Void> listener);
}
