package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPivot
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetAllBookmarksResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackagesResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPayPerViewListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetServiceList
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodFilters
import com.example.kmmlibrarysample.entity.dto.MKSubcategoriesResponse
import com.example.kmmlibrarysample.entity.dto.common.MKSubcategories
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import kotlinx.datetime.Clock

/**
 * Wraps CatalogService and turns each ResultAPI into an ApiResponse. A failure becomes a
 * VOExceptionResponse carrying the failure's message and HTTP status, with type "FAILURE".
 */
class CatalogDataSource {

    private val api = CatalogService()

    suspend fun getContinueWatchingEvents(
        profileId: String,
        request: Request,
    ): ApiResponse {
        // The metadata count is the size of libraryItems, or null when libraryItems is null. The
        // timestamp is taken after the call returns.
        val result = api.getContinueWatchingEvents(profileId, request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetAllBookmarksResponse(
                    metadata = VOMetadata("ContinueWatching", result.value.libraryItems?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    result = result.value.toBookmarkListDomain()
                )
            }
            is ResultAPI.Failure -> {
                // On failure the count is null, and it is null in every other failure branch too.
                VOExceptionResponse(
                    metadata = VOMetadata("ContinueWatching", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        error = result.failure.message,
                        code = result.failure.httpStatusCode,
                        type = "FAILURE"
                    )
                )
            }
        }
    }

    suspend fun fetchWaysToWatch(id: String): ApiResponse {
        // This timestamp is taken before the request, so both branches record the start of the
        // call rather than its end.
        val metadata = VOMetadata("GetServiceList",
            null, Clock.System.now().toEpochMilliseconds())
        val result = api.getVodPlaybackInfo(id, emptyList())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetServiceList(
                    metadata = metadata,
                    result.value.toServiceDomain()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    VOExceptionObject(
                        error = result.failure.message,
                        code = result.failure.httpStatusCode,
                        type = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * TVOD and SVOD both tag their metadata "GetUnifiedList", so the name alone cannot tell the
     * two responses apart.
     */
    suspend fun getUserTvodPackages(request: Request): ApiResponse {
        val result = api.getUserTvodPackages(request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                // The count and the list can disagree. When items is null the count is null but
                // the result is an empty list. When items is empty the count is 0.
                VOGetPackagesResponse(
                    metadata = VOMetadata("GetUnifiedList", result.value.items?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    result = result.value.items?.map { it.toPackageDomain() } ?: emptyList()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("GetUnifiedList", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        error = result.failure.message,
                        code = result.failure.httpStatusCode,
                        type = "FAILURE"
                    )
                )
            }
        }
    }

    suspend fun getUserSvodPackages(request: Request): ApiResponse {
        val result = api.getUserSvodPackages(request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetPackagesResponse(
                    metadata = VOMetadata("GetUnifiedList", result.value.items?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    result = result.value.items?.map { it.toPackageDomain() } ?: emptyList()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("GetUnifiedList", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        error = result.failure.message,
                        code = result.failure.httpStatusCode,
                        type = "FAILURE"
                    )
                )
            }
        }
    }

    suspend fun getPayPerViewEvens(
        request: Request,
    ): ApiResponse {
        val result = api.getPayPerViewEvents(request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetPayPerViewListResponse(
                    metadata = VOMetadata("GetPayPerViewEvents", result.value.items?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    result = result.value.items?.map { it.toDomain()} ?: emptyList()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("GetPayPerViewEvents", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        error = result.failure.message,
                        code = result.failure.httpStatusCode,
                        type = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * The metadata count is null even on success. The result always holds exactly one VOPivot.
     */
    suspend fun getPromotionFilters(id: String, request: Request): ApiResponse {
        val metadata = VOMetadata("getVodFilters", null, Clock.System.now().toEpochMilliseconds())
        val result = api.getSubcategoriesFilters(id, request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                // A leading "All Categories" entry is put in front of the fetched subcategories
                VOGetVodFilters(
                    metadata = metadata, result = mutableListOf<VOPivot>().apply {
                        // For example, 3 fetched subcategories become one pivot with 4 entries.
                        // The first entry carries the parent id passed in here.
                        this.add(
                            MKSubcategoriesResponse(mutableListOf<MKSubcategories>().apply {
                                this.add(MKSubcategories(id, "All Categories"))
                                this.addAll(result.value)
                            }).toDomain()
                        )
                    })
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    VOExceptionObject(
                        error = result.failure.message,
                        code = result.failure.httpStatusCode,
                        type = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Returns an empty filter list without calling the service. It uses the same "getVodFilters"
     * name as getPromotionFilters.
     */
    suspend fun getSubscriptionFilters(): ApiResponse {
        return VOGetVodFilters(
            metadata = VOMetadata("getVodFilters", null, Clock.System.now().toEpochMilliseconds()),
            result = mutableListOf<VOPivot>()
        )
    }

    /**
     * Like getSubscriptionFilters, this never fails and always returns an empty mutable list.
     */
    suspend fun getLibrariesRouteFilters(): ApiResponse {
        return VOGetVodFilters(
            metadata = VOMetadata("getVodFilters", null, Clock.System.now().toEpochMilliseconds()),
            result = mutableListOf<VOPivot>()
        )
    }

}
