package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.core.download.DownloadPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.List;

/**
 * Downloader plugin interface to provide download management
 */
public interface MediaDownloadPluginInterface extends DownloadPluginInterface {

    /**
     * @return A list of supported media container
     */
    List<MediaContainerDescriptor> getSupportedMediaContainers();

    /**
     * A method to create a download task that plugin needs to download the assets
     * @param updatedCacheItem The cache item that contains the media container and store items
     * @return The download task to be downloaded by the plugin
     */
    MediaDownloadTaskPluginInterface createDownloadTask(CacheItemPluginInterface updatedCacheItem);

    /**
     * A method to request details of a download item to be downloaded
     *
     * @param item The download item to be request
     * @param authorizationObject Any kind of object that could be provided during an authorization request
     * @param listener A listener to be provided the download request information from the plugin
     */
    void requestItemDetails(final MediaDownloadItem item,
                            final MediaAuthorizationObject authorizationObject,
                            final GenericFutureListener<MediaDownloadRequestInformation, PluginDownloaderErrorInfo> listener);

    /**
     * A method to request for the status of a cache item
     *
     * @param cacheItem The cache item to query status of
     * @param listener A listener to be provided the cache item status from the plugin when available
     */
    void requestCachedItemStatus(MediaCacheItemPluginInterface cacheItem,
                                 GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);

    /**
     * A method to purge all the downloaded media's licenses
     *
     * @param listener A listener to be informed if it is purged
     */
    void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginDownloaderErrorInfo> listener);

    /**
     * A method to request a license on a cache item
     *
     * @param cacheItemToAuthorize The cache item that need an updated license
     * @param authorizationObject Any kind of object that could be provided during an authorization request
     * @param listener A listener to be provided an updated cache item status
     */
    void requestCachedItemLicense(MediaCacheItemPluginInterface cacheItemToAuthorize,
                                  MediaAuthorizationObject authorizationObject,
                                  DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);

    /**
     * A method to purge the existing license of a cache item
     *
     * @param cacheItemToPurge The cache item to be purge
     * @param listener A listener to be informed if the item is purge successfully
     */
    void purgeCachedItemLicense(MediaCacheItemPluginInterface cacheItemToPurge,
                                GenericFutureListener<Void, PluginDownloaderErrorInfo> listener);
}
