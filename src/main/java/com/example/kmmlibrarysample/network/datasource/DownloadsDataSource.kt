/*
 * Turns each downloads operation into an ApiResponse, stamping every result with a request name
 * and the current epoch-millisecond time. The get, upsert and delete methods call DownloadsService
 * and branch on ResultAPI. Success becomes either a mapped download list or a fixed status
 * message. Failure becomes a VOExceptionResponse carrying the failure's message and HTTP status
 * code under the status "FAILURE". Playback info skips DownloadsService and is delegated to
 * CatalogDataSource, using the device type read from LocalStorageManager.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VODownload
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VODownloadListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.GetDownloadRequest
import com.example.kmmlibrarysample.network.request.GetPlaybackInfoRequest
import com.example.kmmlibrarysample.network.service.DownloadsService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Clock

class DownloadsDataSource {
    /**
     * The service, catalog source and storage are created with each instance rather than passed
     * in, so swapping any of them means editing these lines.
     */
    private val api = DownloadsService()
    private val catalogDataSource = CatalogDataSource()
    private val localStorage = LocalStorageManager()

    suspend fun getDownloadList(request: GetDownloadRequest): ApiResponse {
        val apiResult = api.getDownloadList(request.toParam())
        return when (apiResult) {
            is ResultAPI.Success -> {
                VODownloadListResponse(
                    metadata = VOMetadata(
                        request = "GetDownloadList",
                        fullLength = apiResult.value.size,
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = apiResult.value.map { it.toDomain() })
            }

            is ResultAPI.Failure -> {
                // Failure metadata sets no fullLength. The timestamp records when this response
                // object is built, after the call has returned, not when the request was sent.
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetDownloadList",
                        timestamp = (Clock.System.now().toEpochMilliseconds())
                    ),
                    response = VOExceptionObject(
                        apiMessage = apiResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = apiResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Returns the same list-shaped response as getDownloadList even though it targets one asset,
     * so callers read an item list whose fullLength counts what the service returned for that
     * asset type and id.
     */
    suspend fun getDownload(
        assetType: String,
        assetId: String,
        request: GetDownloadRequest
    ): ApiResponse {
        // The service takes the converted parameters first, then assetType, then assetId; swapping
        // the two strings would address a different asset without any type error.
        val apiResult = api.getDownload(request.toParam(), assetType, assetId)
        return when (apiResult) {
            is ResultAPI.Success -> {
                VODownloadListResponse(
                    metadata = VOMetadata(
                        request = "GetDownload",
                        fullLength = apiResult.value.size,
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = apiResult.value.map { it.toDomain() })
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetDownload",
                        timestamp = (Clock.System.now().toEpochMilliseconds())
                    ),
                    response = VOExceptionObject(
                        apiMessage = apiResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = apiResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * The item is passed to the service as given, with no conversion. On success the service's
     * returned value is never read, and the caller gets only a fixed confirmation string.
     */
    suspend fun upsertDownload(
        downloadItem: VODownload,
        assetType: String,
        assetId: String
    ): ApiResponse {
        val apiResult = api.upsertDownload(downloadItem, assetType, assetId)
        return when (apiResult) {
            is ResultAPI.Success -> {
                VOResponse(
                    metadata = VOMetadata(
                        request = "UpsertDownload",
                        timestamp = (Clock.System.now().toEpochMilliseconds())
                    ),
                    response = ResultResponse(
                        status = "Created or updated download successfully."
                    )
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "UpsertDownload",
                        timestamp = (Clock.System.now().toEpochMilliseconds())
                    ),
                    response = VOExceptionObject(
                        apiMessage = apiResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = apiResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Success is reported with a fixed message, and the service's returned value is not inspected.
     */
    suspend fun deleteDownload(assetType: String, assetId: String): ApiResponse {
        val apiResult = api.deleteDownload(assetType, assetId)
        return when (apiResult) {
            is ResultAPI.Success -> {
                VOResponse(
                    metadata = VOMetadata(
                        request = "DeleteDownload",
                        timestamp = (Clock.System.now().toEpochMilliseconds())
                    ),
                    response = ResultResponse(status = "Deleted download successfully.")
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "DeleteDownload",
                        timestamp = (Clock.System.now().toEpochMilliseconds())
                    ),
                    response = VOExceptionObject(
                        apiMessage = apiResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = apiResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Returns the catalog source's response unchanged, so its metadata and request name come from
     * CatalogDataSource rather than from this class.
     */
    suspend fun getDownloadPlaybackInfo(id: String): ApiResponse {
        // The stored device type is lowercased before use, so "ANDROID" becomes "android". If
        // storage has no value, the safe call yields null and null is passed on.
        val deviceType = localStorage.getUserDeviceType()?.lowercase()
        val playbackInfoResponse = catalogDataSource.getVodPlaybackInfo(id,
            deviceType,
            GetPlaybackInfoRequest()
        )
        return playbackInfoResponse
    }
}
