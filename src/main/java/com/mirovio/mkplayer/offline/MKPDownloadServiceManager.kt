package com.mirovio.mkplayer.offline

import android.content.Context

import com.bitmovin.player.api.offline.OfflineConfig
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineTweaksConfig

object MKPDownloadServiceManager {
    /**
     * Registers a subclass of BitmovinDownloadService with the library so it can start spawning the subclass as a service.
     * MKPDownloadService is a BitmovinDownloadService for MKPMedia usecase.
     */
    fun setDownloadServiceClass(downloadServiceClass: Class<out MKPDownloadService>) {
        // Only registers the service class. The library's offline configuration is left unchanged.
        OfflineContentManager.setDownloadServiceClass(downloadServiceClass)
    }

    /**
     * Registers a subclass of BitmovinDownloadService along with the library's offline configurations so it can start spawning the subclass as a service.
     * MKPDownloadService is a BitmovinDownloadService for MKPMedia usecase.
     *
     * @param downloadServiceClass to start spawning the subclass as a service
     * @param maxSimultaneousSegmentDownloads to configure the number of maximum simultaneous segments downloads per channel
     * @param maxSimultaneousDownloads to configure the number of maximum simultaneous downloads
     */
    fun setDownloadServiceClassWithOfflineConfig(
        context: Context,
        downloadServiceClass: Class<out MKPDownloadService>,
        maxSimultaneousSegmentDownloads: Int = 3,
        maxSimultaneousDownloads: Int = 3
    ) {
        // Register the download service
        OfflineContentManager.setDownloadServiceClass(downloadServiceClass)

        // Build the library's offline configurations
        val offlineConfig = OfflineConfig(
            maxSimultaneousSegmentDownloads = maxSimultaneousSegmentDownloads,
            maxSimultaneousDownloads = maxSimultaneousDownloads,
            tweaksConfig = OfflineTweaksConfig(
                insertUncompressedIntoCachedContentDb = false
            )
        )
        // Both limits default to 3 when not passed. The service class is registered before this
        // config is applied, and both go through the library's OfflineContentManager.
        // insertUncompressedIntoCachedContentDb is fixed to false and cannot be changed by
        // callers.
        OfflineContentManager.setOfflineConfig(context,offlineConfig)
    }
}
