/*
 * Adds DRM license requests to a plugin download task: requestLicense takes an authorization
 * object and answers through a listener with the updated cache item status or a downloader error.
 */
package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

public interface MediaDownloadTaskPluginInterface extends DownloadTaskPluginInterface {

    void requestLicense(final MediaAuthorizationObject authorizationObject,
                        final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);

}
