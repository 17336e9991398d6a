/*
 * Connects the download manager's v3 plugin calls to the ObmeLiaAgent singleton and to the
 * DRMContentWrapper objects it hands out for each item. Each asynchronous request gets the agent,
 * or a wrapper for the given item, starts one agent operation and passes an anonymous listener
 * that relays the outcome to the caller's listener. Item statuses are wrapped in
 * ObmeLiaMediaCacheItemStatus or ObmeLiaMediaDownloadRequestInformation on the way back. The
 * plugin has no fields, so any state between calls lives behind the agent singleton. Only the
 * getters and createDownloadTask return results directly; every other method reports through its
 * listener.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbPlugin;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.hidden.model.media.playlist.hls.QPM3U8MasterPlaylist;
import com.ixletor.vstb.hidden.model.media.playlist.hls.QPM3U8Parser;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaNativeErrorUtility;
import com.ixletor.vstb.service.drm.obmelia.core.model.AuthorizationRequesterImpl;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentItemStatus;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapperLicenseListener;
import com.ixletor.vstb.service.drm.obmelia.plugin.download.v3.wrapper.ObmeLiaMediaCacheItemStatus;
import com.ixletor.vstb.service.drm.obmelia.plugin.download.v3.wrapper.ObmeLiaMediaDownloadRequestInformation;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;

/**
 * Adapts the callback-based ObmeLiaAgent operations to the v3 download plugin interfaces.
 * Every agent error is cast to ObmeLiaErrorInfo, converted with
 * ObmeLiaNativeErrorUtility and given an operation-specific description before it reaches the
 * caller's listener.
 */
public class ObmeLiaDownloadPlugin implements MediaDownloadPluginInterface
{
	@Override
	public String getVersion()
	{
		return ObmeLiaAgent.getInstance().getVersion();
	}
	
	@Override
	public String getId()
	{
		return ObmeLiaVstbPlugin.PLUGIN_ID;
	}		

	@Override
	public List<MediaContainerDescriptor> getSupportedMediaContainers()
	{
		// When no agent instance exists, this returns an empty immutable list rather than null, so
		// callers can iterate it but must not add to it.
		if (ObmeLiaAgent.getInstance() != null )
		{
			return ObmeLiaAgent.getInstance().getSupportedMediaContainers();
		}
		else
		{
			return Collections.emptyList();
		}
	}

	@Override
	public void requestItemDetails(final MediaDownloadItem downloadItem,
			final MediaAuthorizationObject authorizationObject,final GenericFutureListener<MediaDownloadRequestInformation, PluginDownloaderErrorInfo> listener)
	{
		final ObmeLiaAgent dAgent = ObmeLiaAgent.getInstance();
		
		// Through the agent, acquire the content item
		final DRMContentWrapper contentWrapper = dAgent.acquireDrmContentItem(downloadItem,
				authorizationObject);

		// The status request is asynchronous, so this method returns before the caller's listener
		// is invoked.
		contentWrapper.requestContentStatus(new ObmeLiaFutureListener()
		{
			@Override
			public void onError(Object tag, ErrorInfo error)
			{
				// The agent is expected to report only ObmeLiaErrorInfo; any other ErrorInfo
				// type makes this cast throw ClassCastException.
				handleError(tag, (ObmeLiaErrorInfo) error);
			}

			@Override
			public void onSuccess(Object tag, Object result) throws Exception
			{
				// The agent's result is assumed to be a DRMContentItemStatus; any other type
				// throws ClassCastException inside the callback.
				handleStatus(tag, (DRMContentItemStatus) result);
			}

			public void handleStatus(final Object tag, final DRMContentItemStatus contentItem) throws Exception
			{
				// Playlist text is read from the wrapper only after the status arrives, and it may
				// be null.
				String playlistContent = contentWrapper.getPlaylistContent();
				
				QPM3U8MasterPlaylist playlist = null;
				
				if (playlistContent != null)
				{
					try
					{
						// A ParseException is logged and leaves playlist null, so the request
						// still succeeds with no master playlist instead of reporting an error.
						playlist = QPM3U8Parser.parseMasterPlaylist(playlistContent);
					}
					catch (ParseException e)
					{
						CoreManager.aLog().e("Failed to parse playlist content: " + playlistContent);
					}
				}
				
				MediaDownloadRequestInformation requestInformation = ObmeLiaMediaDownloadRequestInformation.newInstance(downloadItem, authorizationObject, contentItem,playlist);
								
				// The caller gets downloadItem as the tag, not the agent's tag, so it can match
				// the reply to the item it asked about.
				listener.onSuccess(downloadItem, requestInformation);				
			}

			public void handleError(Object tag, ObmeLiaErrorInfo error)
			{
				// Errors are also keyed by downloadItem, matching the success path.
				listener
						.onError(downloadItem,
								ObmeLiaNativeErrorUtility.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(
										error).setErrorDescription(
										"Failed to request item detail because of an internal ObmeLia error").build());
			}
		});

	}

	
	
	@Override
	public void requestCachedItemLicense(MediaCacheItemPluginInterface mediaCacheItem,
			MediaAuthorizationObject authorizationObject,final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener)
	{
		// This overload of acquireDrmContentItem takes the cache item, with no authorization
		// object; authorization is supplied to requestLicense instead.
		final DRMContentWrapper contentWrapper = ObmeLiaAgent.getInstance().acquireDrmContentItem(mediaCacheItem);
		
		// The caller's authorization object is wrapped in AuthorizationRequesterImpl so the
		// wrapper can use it during the license request.
		contentWrapper.requestLicense(mediaCacheItem, new AuthorizationRequesterImpl(authorizationObject), new DRMContentWrapperLicenseListener()
		{
			
			@Override
			public void onLicenseRequestStarted()
			{
				// The start notification is forwarded unchanged, before either the failure or the
				// completion callback.
				listener.onLicenseRequestStarted();
			}
			
			@Override
			public void onLicenseRequestFailed(ObmeLiaErrorInfo error)
			{
				listener.onLicenseRequestFailed(
						ObmeLiaNativeErrorUtility
								.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(error)
								.setErrorDescription(
										"Failed to request cached item license due to a Plugin Downloader Error.")
								.build());
			}
			
			@Override
			public void onLicenseRequestComplete(DRMContentItemStatus contentItem, boolean hasDRM)
			{
				// The hasDRM flag is passed through as-is beside the wrapped status.
				listener.onLicenseRequestComplete(new ObmeLiaMediaCacheItemStatus(contentItem), hasDRM);
			}
		});
		
	}


	@Override
	public void requestCachedItemStatus(MediaCacheItemPluginInterface mediaCacheItem,
			final GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener)
	{
		final DRMContentWrapper contentWrapper = ObmeLiaAgent.getInstance().acquireDrmContentItem(mediaCacheItem);

		contentWrapper.requestContentStatus(new ObmeLiaFutureListener()
		{
			@Override
			public void onError(Object tag, ErrorInfo error)
			{
				handleError(tag, (ObmeLiaErrorInfo) error);
			}

			@Override
			public void onSuccess(Object tag, Object result) throws Exception
			{
				handleStatus(tag, (DRMContentItemStatus) result);
			}

			public void handleStatus(final Object tag, final DRMContentItemStatus contentItem) throws Exception
			{
				// Unlike requestItemDetails, this passes the agent's tag through rather than the
				// requested item.
				listener.onSuccess(tag, new ObmeLiaMediaCacheItemStatus(contentItem));
			}

			public void handleError(Object tag, ObmeLiaErrorInfo error)
			{
				// The raw agent error is logged before conversion, so its original form is kept in
				// the log.
				CoreManager.aLog().e("ObmeLia Error fetching cached item status due to "
						+ error);
				listener
						.onError(tag,
								ObmeLiaNativeErrorUtility
										.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(
												error)
										.setErrorDescription(
												"Failed to fetch cached item state due to a Plugin Downloader Error.")
										.build());
			}
		});
	}

	@Override
	public void requestCachedItemStatus(CacheItemPluginInterface cacheItem,
			final GenericFutureListener<CacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener)
	{
		// The cast throws ClassCastException for any cache item that is not a
		// MediaCacheItemPluginInterface, before any agent work starts. The adapter listener is
		// needed because Java generics are invariant: a listener of CacheItemPluginStatusInterface
		// cannot be passed where a listener of MediaCacheItemPluginStatusInterface is expected,
		// although each media status is itself a CacheItemPluginStatusInterface.
		requestCachedItemStatus((MediaCacheItemPluginInterface)cacheItem,new GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo>()
		{

			@Override
			public void onSuccess(Object tag, MediaCacheItemPluginStatusInterface result) throws Exception
			{
				listener.onSuccess(tag, result);
				
			}

			@Override
			public void onError(Object tag, PluginDownloaderErrorInfo errorInfo)
			{
				listener.onError(tag, errorInfo);				
			}
		});
	}

	@Override
	public void removeCachedItem(final CacheItemPluginInterface cacheItem,
			final GenericFutureListener<CacheItemPluginInterface, PluginDownloaderErrorInfo> listener)
	{
		// Unlike createDownloadTask, this casts without an instanceof check, so a non-media item
		// throws here.
		MediaCacheItemPluginInterface mcipi = ( MediaCacheItemPluginInterface) cacheItem;
		
		ObmeLiaAgent.getInstance().removeCachedContent(mcipi , new ObmeLiaFutureListener()
		{
			@Override
			public void onError(Object tag, ErrorInfo error)
			{
				handleRemoveError(tag, (ObmeLiaErrorInfo) error);
			}

			@Override
			public void onSuccess(Object tag, Object result) throws Exception
			{
				// Casting to Void succeeds only for null, so the agent is expected to report
				// success with a null result.
				handleRemoved(tag, (Void) result);
			}

			public void handleRemoved(Object tag,Void error) throws Exception
			{
				// Success reports the cacheItem the caller passed in, not the agent's result, so
				// the caller learns which item was removed.
				listener.onSuccess(tag, cacheItem);
			}

			public void handleRemoveError(Object tag,ObmeLiaErrorInfo error)
			{
				listener.onError(tag, ObmeLiaNativeErrorUtility
						.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(error)
						.setErrorDescription(
								"Failed to remove content cache because of DRM agent Plugin error")
						.build());
			}
		});		
		
	}

	@Override
	public void removeAllCachedItems(List<CacheItemPluginInterface> items,
			final GenericFutureListener<Void, PluginDownloaderErrorInfo> listener)
			{

		// A single agent call clears all cached content at once.
		ObmeLiaAgent.getInstance().removeAllCachedContent(new ObmeLiaFutureListener()
		{
			@Override
			public void onError(Object tag, ErrorInfo error)
			{
				handleRemoveError(tag, (ObmeLiaErrorInfo) error);
			}

			@Override
			public void onSuccess(Object tag, Object result) throws Exception
			{
				handleRemoved(tag, (Void) result);
			}
			
			public void handleRemoved(Object tag, Void result) throws Exception
			{
				// The result is Void, so the caller's success callback receives null.
				listener.onSuccess(tag, result);
			}

			public void handleRemoveError(Object tag, ObmeLiaErrorInfo error)
			{
				listener.onError(tag, ObmeLiaNativeErrorUtility
						.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(error)
						.setErrorDescription(
								"Failed to remove content cache because of DRM agent Plugin error")
						.build());
				
			}
		});
	}

	@Override
	public void purgeCachedItemLicense(MediaCacheItemPluginInterface mediaCacheItem,
			final GenericFutureListener<Void, PluginDownloaderErrorInfo> listener)
	{
		// The wrapper is used inline for this single removeLicense call and is not kept.
		ObmeLiaAgent.getInstance().acquireDrmContentItem(mediaCacheItem).removeLicense(new ObmeLiaFutureListener()
		{
			@Override
			public void onError(Object tag, ErrorInfo error)
			{
				handleRemoveError(tag, (ObmeLiaErrorInfo) error);
			}

			@Override
			public void onSuccess(Object tag, Object result) throws Exception
			{
				handleRemoved(tag, (Void) result);
			}

			public void handleRemoved(Object tag,Void error) throws Exception
			{
				listener.onSuccess(tag,error);				
			}

			public void handleRemoveError(Object tag, ObmeLiaErrorInfo error)
			{
				listener.onError(tag, ObmeLiaNativeErrorUtility
						.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(error)
						.setErrorDescription("Failed to remove license because of an internal error")
						.build());
			}
		});
	}

	@Override
	public void purgeAllCachedItemLicenses(final GenericFutureListener<Void, PluginDownloaderErrorInfo> listener)
	{
		ObmeLiaAgent.getInstance().removeAllCachedLicenses(new ObmeLiaFutureListener() {			
			
			@Override
			public void onError(Object tag, ErrorInfo error) {
				handleRemoveError(tag, (ObmeLiaErrorInfo) error);
			}

			@Override
			public void onSuccess(Object tag, Object result) throws Exception {
				handleRemoved(tag, (Void) result);
			}

			public void handleRemoved(Object tag, Void result) throws Exception {
				listener.onSuccess(tag, result);
				
			}
			
			public void handleRemoveError(Object tag, ObmeLiaErrorInfo error) {
				// Unlike the other error paths, this one also attaches the original agent error
				// through setInternalError before the description.
				listener.onError(tag, ObmeLiaNativeErrorUtility
						.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(error)
						.setInternalError(error)
						.setErrorDescription("Failed to remove content cache inside DRM agent Plugin")
						.build());
				
			}
		});
	}		


	@SuppressWarnings("deprecation")
	@Override
	public MediaDownloadTaskPluginInterface createDownloadTask(CacheItemPluginInterface cacheItem)
	{
		// Items that are not media cache items get null rather than an exception, so callers must
		// check the returned task.
		if (!(cacheItem instanceof MediaCacheItemPluginInterface))
		{
			return null;
		}
		
		MediaCacheItemPluginInterface mcipi = (MediaCacheItemPluginInterface) cacheItem;
		// The task gets the same wrapper the agent returns for this item, so its downloads run
		// against that item's DRM content state.
		DRMContentWrapper contentWrapper = ObmeLiaAgent.getInstance().acquireDrmContentItem(mcipi);
		return new ObmeLiaDownloadTask(mcipi,contentWrapper);
	}

	
}
