package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOCategoryItemsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListPage
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListVideo
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackagesInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodFilters
import com.example.kmmlibrarysample.entity.dto.MKSubcategoriesResponse
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKFeedItem
import com.example.kmmlibrarysample.entity.dto.common.MKPackage
import com.example.kmmlibrarysample.entity.dto.common.MKPivotGroup
import com.example.kmmlibrarysample.entity.dto.common.MKSubcategories
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Wraps CatalogService and turns each ResultAPI into an ApiResponse. An API failure comes back as
 * a VOExceptionResponse titled "FAILURE", not as a thrown exception.
 */
class CatalogDataSource {

    private val api: CatalogService = CatalogService()

    suspend fun getCategoryLayoutPage(
        id: String,
        uri: String,
        navigationTargetUri: String,
        request: Request
    ): ApiResponse {
        // The timestamp is taken before the network call, so it records when the request started
        // rather than when it finished.
        val metaData = VOMetadata(
            endpoint = "GetCategoryLayoutPage",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // A Failure must carry an MKApiException, and a Success must carry the list type cast
        // below. Any other type makes the cast throw.
        return when (val response = api.getCategoryLayoutPage(
            outputDetail = "complete",
            request = request.toParam()
        )) {
            is ResultAPI.Success<*> -> {
                // Cache each group's items under its genre key
                (response.value as List<MKPivotGroup>).forEach { group ->
                    CacheStorage.put(
                        key = "Genre|" + group.id,
                        value = Json.encodeToString(group.items)
                    )
                }
                val result = (response.value as List<MKPivotGroup>).map {
                    it.toDomain(
                        page = id,
                        categoryTargetUri = uri,
                        categoryId = navigationTargetUri
                    )
                }
                VOCategoryItemsResponse(
                    metaData = metaData,
                    data = result
                )
            }

            is ResultAPI.Failure<*> -> VOExceptionResponse(
                metaData = metaData,
                exceptionObject = VOExceptionObject(
                    title = "FAILURE",
                    detail = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    suspend fun getCategoryPackages(
        id: String?,
        uri: String,
        navigationTargetUri: String,
        parentId: String?,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            endpoint = "GetCategoryLayoutPage",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // With a parent, the parent is the genre and id becomes the filter. For example, parentId
        // "A" and id "B" send subGenre "A" with filter "B". With no parent, id is the genre and
        // the filter falls back to "ROOT".
        val genresId = parentId ?: id
        val filterId = if (parentId != null) id else null
        return when (val response = api.getCategoryPackages(
            subGenreId = genresId,
            filterId = filterId ?: "ROOT",
            request = request.toParam()
        )) {
            is ResultAPI.Success<*> -> {
                // Each rail's raw items are cached under its railId while mapping, so
                // fetchCategoryItems can rebuild the rail later without another request.
                VOGetCatalogueListPage(metaData = metaData,
                data = (response.value as List<MKFeedItem>).map { page ->
                    page.toPageDomain(genresId).also { rail ->
                        CacheStorage.put(
                            key = rail.railId ?: "",
                            value = Json.encodeToString(page.items)
                        )
                    }
                })
            }

            is ResultAPI.Failure<*> -> VOExceptionResponse(
                metaData = metaData,
                exceptionObject = VOExceptionObject(
                    title = "FAILURE",
                    detail = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * This makes no network call and reads only the cache that getCategoryPackages fills. It
     * returns nothing useful until that call has run for the same id.
     */
    suspend fun fetchCategoryItems(
        id: String,
    ): ApiResponse {
        val endPoint = "GetUnifiedList"
        val timeStamp = Clock.System.now().toEpochMilliseconds()
        // A missing cache entry decodes as "[]", so an unknown id yields an empty list instead of
        // an error.
        val data: List<MKFeedItem> = Json.decodeFromString(CacheStorage.getOrNull(id) ?: "[]")
        return VOGetCatalogueListVideo(
            metaData = VOMetadata(
                endpoint = endPoint,
                timestamp = timeStamp
            ),
            data = data.map {
                it.toDomain()
            }
        )
    }

    suspend fun getSvodPackage(
        packageId: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            endpoint = "getSvodPackage",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getSvodPackage(
            packageId = packageId,
            request = request.toParam()
        )) {
            is ResultAPI.Success<*> -> VOGetCatalogueListVideo(metaData = metaData,
                data = (response.value as List<MKFeedItem>).map {
                    it.toDomain()
                })

            is ResultAPI.Failure<*> -> VOExceptionResponse(
                metaData = metaData,
                exceptionObject = VOExceptionObject(
                    title = "FAILURE",
                    detail = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    suspend fun getSvodPackageInfo(
        packageId: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            endpoint = "getSvodPackageInfo",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getPackagesInfo(
            packageId = packageId,
            request = request.toParam()
        )) {
            is ResultAPI.Success<*> -> VOGetPackagesInfoResponse(
                metaData = metaData,
                data = (response.value as MKPackage).toDomain()
            )

            is ResultAPI.Failure<*> -> VOExceptionResponse(
                metaData = metaData,
                exceptionObject = VOExceptionObject(
                    title = "FAILURE",
                    detail = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    suspend fun getSvodPackageFilters(
        id: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            endpoint = "getVodFilters",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // A synthetic "All Categories" entry with the requested id is put first. The first filter
        // therefore always selects the whole category, ahead of the subcategories from the
        // response. For example, 3 returned subcategories produce 4 entries.
        return when (val response = api.getSvodPackageFilters(
            categoryId = id,
            request = request.toParam()
        )) {
            is ResultAPI.Success<*> -> VOGetVodFilters(metaData = metaData,
                data = listOf(
                    MKSubcategoriesResponse(
                        listOf(
                            MKSubcategories(
                                categoryId = id,
                                categoryName = "All Categories"
                            ), *(response.value as List<MKSubcategories>)
                                .toTypedArray()).toMutableList()
                ).toDomain(
                    id = "Page"
                )
            ))

            is ResultAPI.Failure<*> -> VOExceptionResponse(
                metaData = metaData,
                exceptionObject = VOExceptionObject(
                    title = "FAILURE",
                    detail = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

}
