package com.mirovio.mkplayer.offline

import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.mirovio.mkplayer.config.MKPBackendConfiguration
import com.mirovio.mkplayer.config.MKPDownloadConfiguration
import com.mirovio.mkplayer.model.MKPOfflineDRMLicenseInformation
import com.mirovio.mkplayer.model.MKPOfflineState
import com.mirovio.mkplayer.model.MKPOfflineTracksSelection

import java.io.IOException

/**
 * The control methods take no content identifier, so each instance acts on the single content
 * passed to download. State changes after suspend, resume or cancel arrive asynchronously through
 * DownloadListener. Until then, getDownloadState may still return the previous state. To remove
 * content, use cancelDownload while downloading, after cancelling or for partial content, and
 * deleteDownload for finished content.
 */
interface MKPDownloadApi {
    /**
     * Downloads the content described by [downloadConfiguration]. Only the tracks determined by [tracksSelection] will be
     * downloaded. Downloading starts immediately, so THIS METHOD SHOULD BE CALLED ON THE MAIN THREAD. The progress of the
     * downloading can be queried with [getDownloadState] and [getDownloadedSize].
     *
     * Changing the State of the downloading i.e. Suspending, Resuming or Cancelling can be done using the [suspendDownload],
     * [resumeDownload] or [cancelDownload] methods, respectively.
     *
     * @param backendConfiguration configuration including the URL used for Custom Data and for Renewal Beacon
     * @param downloadConfiguration determines the asset (source) that will be downloaded and its DRM configuration if any exists
     * @param tracksSelection determines the tracks to be downloaded
     */
    fun download(
        backendConfiguration: MKPBackendConfiguration,
        downloadConfiguration: MKPDownloadConfiguration,
        tracksSelection: MKPOfflineTracksSelection?
    )

    /**
     * Use download api(backendConfiguration,downloadConfiguration,tracksSelection) where backendConfiguration has to be passed.
     */
    @Deprecated(message = "Use the other API where backend configuration has to be passed.")
    fun download(
        downloadConfiguration: MKPDownloadConfiguration,
        tracksSelection: MKPOfflineTracksSelection?
    )

    /**
     * Suspends ongoing downloading. Change of MKPOfflineState happens asynchronously, and is reported via the associated DownloadListeners.
     * Cancelling downloading while it's in suspended state also triggers state change.
     */
    fun suspendDownload()

    /**
     * Resumes the downloading if it was suspended. Change of MKPOfflineState happens asynchronously, and is reported via the associated DownloadListeners.
     */
    fun resumeDownload()

    /**
     * A downloaded content can be deleted using  deleteDownload. Deletion happens asynchronously.
     * Alternatively, downloading can be cancelled while it's taking place by using cancelDownload.
     * While the content is being downloaded or after canceling downloading, the only way to remove
     * the partially downloaded content is using cancelDownload.
     */
    fun deleteDownload()

    /**
     * A downloading can be cancelled while it's being downloaded. Otherwise downloading should be deleted using deleteDownload.
     */
    fun cancelDownload()

    /**
     * Destroys the underlying infrastructure. This API should be called to release any resources and have the MKPlayer unloaded and
     * cleared
     */
    fun destroy()

    /**
     * Check if the content can be played offline or not. Returns [true] if saved DRM license (if any) isn't expired and the content is not
     * marked for deletion.
     */
    @Throws(IOException::class)
    fun isContentAvailableOffline(): Boolean

    /**
     * Returns the the downloaded size of the content that have been saved so far.
     */
    fun getDownloadedSize(): Long

    /**
     * Returns the current state of the downloading.
     */
    fun getDownloadState(): MKPOfflineState

    /**
     * Fetches a persisted offline video license and consume it immediately.
     *
     * @throws NoConnectionException if there is no licence or it failed to load
     *
     */
    @Throws(NoConnectionException::class)
    fun renewOfflineLicense()

    /**
     * Retrieves information (like the license expiration time or the license duration) related to a downloaded DRM license.
     */
    fun getDrmLicenseInformation(): MKPOfflineDRMLicenseInformation
}
