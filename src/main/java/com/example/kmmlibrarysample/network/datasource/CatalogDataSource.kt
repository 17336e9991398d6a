package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.HubType
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListPage
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListVideo
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKHub
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.GetRailEventsRequest
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import com.example.kmmlibrarysample.network.service.LiveService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CatalogDataSource {

    private val api = CatalogService()
    private val liveApi = LiveService()
    private val dvrDataSource = DvrDataSource()
    private val storageManager = LocalStorageManager()

    fun getVodHub(hubs: List<MKHub>?, hubMap: Map<String, List<String>>): MKHub? {
        // Prefer a hub whose name is configured as the VOD hub, else fall back to the hub flagged as VOD
        hubs?.firstOrNull { hub ->
            hubMap[HubType.VOD.name].orEmpty().contains(hub.name.orEmpty())
        }?.let {
            return it
        }

        hubs?.firstOrNull { it.isVodHub == true }?.let {
            return it
        }
        return null
    }

    suspend fun getMainCatalogue(
        uri: String,
        request: Request
    ): ApiResponse {
        // Taken before the hub lookup, so both the success and failure metadata share this time.
        val startTime = Clock.System.now().toEpochMilliseconds()

        val resultAPI = getHubs(request)
        val hub = when (resultAPI) {
            is ResultAPI.Success -> {
                getVodHub(resultAPI.value, Controller.hubMap)
            }

            is ResultAPI.Failure -> {
                return VOExceptionResponse(
                    VOMetadata(requestName = "GetUnifiedList", timestamp = startTime),
                    VOExceptionObject(
                        null, resultAPI.failure.message,
                        null, "FAILURE", resultAPI.failure.httpStatusCode, null
                    ),
                )
            }
        }

        // Move the first carousel page to the top of the list
        val pageList = hub?.feeds?.map { it.toPageDomain() }?.toMutableList()
            ?.also {
                val index = it.indexOfFirst { it.type == "CAROUSEL" }
                // Skips the move when no carousel exists (-1) or it is already first (0); e.g. [A,
                // CAROUSEL, B] becomes [CAROUSEL, A, B].
                if (index > 0) {
                    val carousel = it.removeAt(index)
                    it.add(0, carousel)
                }
            }
            ?: emptyList()

        return VOGetCatalogueListPage(
            metadata = VOMetadata(
                requestName = "GetUnifiedList", resultCount = hub?.feeds?.size,
                timestamp = startTime
            ),
            pages = pageList
        )
    }

    suspend fun getCatalogueEvents(request: GetRailEventsRequest): ApiResponse {

        val response = api.getFeedItems(
            feedId = request.railId,
            query = request.toParam()
        )

        return when (response) {
            is ResultAPI.Success -> {

                val timeStamp = Clock.System.now().toEpochMilliseconds()
                // The result count reflects the filtered items, not the raw feed size.
                val items = response.value.filterContent()

                VOGetCatalogueListVideo(
                    metadata = VOMetadata(
                        requestName = "GetUnifiedList",
                        resultCount = items.size,
                        timestamp = timeStamp
                    ),
                    videos = items
                        .map {
                            it.toDomain(request.needsDeeplink)
                        }
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        requestName = "GetUnifiedList",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    VOExceptionObject(
                        null, response.failure.message,
                        null, "FAILURE", response.failure.httpStatusCode, null
                    )
                )
            }
        }
    }

    private suspend fun getHubs(request: Request): ResultAPI<List<MKHub>, MKApiException> {
        val cacheData = CacheStorage.getOrNull("hubs")
        // A cached hub list, when present and non-empty, is used without any network call; only
        // updateHubs refreshes it.
        return if (!cacheData.isNullOrEmpty())
            ResultAPI.Success(Json.decodeFromString<List<MKHub>>(cacheData))
        else {
            when (val result = api.getHubs(request.toParam())) {
                is ResultAPI.Success -> {
                    CacheStorage.put("hubs", Json.encodeToString(result.value))
                    result
                }

                else -> {
                    // Failures are never cached, so the next call tries the network again. The
                    // original error is not passed on: the message is empty.
                    ResultAPI.Failure(MKApiException(message = ""))
                }
            }
        }
    }

    /**
     * Always calls the network and overwrites the cache, unlike getHubs. On failure the previous
     * cached list is kept and false is returned.
     */
    suspend fun updateHubs(request: Request): Boolean? {
        return when (val result = api.getHubs(request.toParam())) {
            is ResultAPI.Success -> {
                result.value.let {
                    CacheStorage.put("hubs", Json.encodeToString(result.value))
                }
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Failures collapse to null, so callers cannot tell an error from a missing list.
     */
    suspend fun getAllHubs(request: Request): List<MKHub>? {
        val hubResponse = getHubs(request)
        return when (hubResponse) {
            is ResultAPI.Success -> {
                hubResponse.value
            }

            is ResultAPI.Failure -> {
                null
            }
        }
    }

}
