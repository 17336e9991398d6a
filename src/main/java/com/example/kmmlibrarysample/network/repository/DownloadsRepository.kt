/*
 * Exposes download list, lookup, upsert, delete and playback-info calls over a
 * DownloadsDataSource. Each call suspends until the data source answers, then returns its
 * ApiResponse encoded as a JSON string. Nullable inputs are adapted first: the list and single
 * lookups wrap their filter values in a GetDownloadRequest, while asset keys and ids fall back to
 * empty strings.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.domain.common.VODownload
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.network.datasource.DownloadsDataSource
import com.example.kmmlibrarysample.network.request.GetDownloadRequest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DownloadsRepository {

    /**
     * Created with the repository and kept for its lifetime; every method shares this one
     * instance.
     */
    private val datasource = DownloadsDataSource()

    suspend fun getDownloadList(
        getByAccountIdentifier: Boolean?,
        stateFilters: String?
    ): String {
        // Both nullable filters go into the request object as they are; nulls are not replaced
        // here.
        val request: GetDownloadRequest = GetDownloadRequest(
            getByAccountIdentifier = getByAccountIdentifier,
            stateFilters = stateFilters
        )

        val response: ApiResponse = datasource.getDownloadList(request)
        return Json.encodeToString(response)
    }

    suspend fun getDownload(
        assetType: String?,
        assetId: String?,
        getByAccountIdentifier: Boolean?
    ): String {
        // Only the account flag travels in the request object; assetType and assetId are passed
        // separately, each turned from null into an empty string.
        val request: GetDownloadRequest = GetDownloadRequest(
            getByAccountIdentifier = getByAccountIdentifier
        )

        val response: ApiResponse = datasource.getDownload(
            assetType = assetType.orEmpty(),
            assetId = assetId.orEmpty(),
            request = request
        )
        return Json.encodeToString(response)
    }

    /**
     * All three may be null; a null item is sent as an empty one and null keys as empty strings,
     * without other checks.
     */
    suspend fun upsertDownload(
        downloadItem: VODownload?,
        assetType: String?,
        assetId: String?,
    ): String {
        val response: ApiResponse = datasource.upsertDownload(
            downloadItem = downloadItem ?: VODownload(),
            assetType = assetType.orEmpty(),
            assetId = assetId.orEmpty()
        )
        return Json.encodeToString(response)
    }

    suspend fun deleteDownload(
        assetType: String?,
        assetId: String?
    ): String {
        val response: ApiResponse = datasource.deleteDownload(
            assetType = assetType.orEmpty(),
            assetId = assetId.orEmpty()
        )
        return Json.encodeToString(response)
    }

    suspend fun getDownloadPlaybackInfo(
        id: String?
    ): String {
        // A null id is sent as an empty string, with no other check before the call.
        val response: ApiResponse = datasource.getDownloadPlaybackInfo(
            id = id.orEmpty()
        )
        return Json.encodeToString(response)
    }
}
