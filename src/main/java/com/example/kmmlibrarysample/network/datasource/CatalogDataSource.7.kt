package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListVideo
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackagesResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodFilters
import com.example.kmmlibrarysample.entity.domain.response.VOVideoRecommendationList
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import kotlinx.datetime.Clock

// Suspend fetch functions that call the catalogue service and turn its results into
// domain responses.
class CatalogDataSource {
    /**
     * The data source creates and owns its own service instance, so each CatalogDataSource has a
     * separate CatalogService.
     */
    private val api = CatalogService()

    /**
     * Both outcomes share one metadata object, so its timestamp marks when the request started,
     * not when the response arrived.
     */
    suspend fun getNetworkFilters(id: String, request: Request): ApiResponse {
        val metadata = VOMetadata(
            requestUrl = "getVodFilters",
            timeInMillis = Clock.System.now().toEpochMilliseconds()
        )
        // Any failure is cast to MKApiException. A failure of another type throws
        // ClassCastException here instead of becoming a VOExceptionResponse. The same cast is used
        // in every fetch below.
        return when (val result = api.getNetworkFilters(id, request.toParam())) {
            // The fetched filters are not used; an empty filter list is returned on success.
            is ResultAPI.Success -> VOGetVodFilters(metadata, emptyList())

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                errorObject = VOExceptionObject(
                    message = (result.failure as MKApiException).message,
                    exceptionStatus = "FAILURE",
                    statusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * No network call is made. The result has the same shape as a successful getNetworkFilters: an
     * empty filter list with requestUrl "getVodFilters".
     */
    suspend fun getEmptyFilters(): ApiResponse {
        return VOGetVodFilters(
            VOMetadata(
                requestUrl = "getVodFilters",
                timeInMillis = Clock.System.now().toEpochMilliseconds()
            ),
            emptyList()
        )
    }

    suspend fun fetchLibraryItems(id: String, request: Request): ApiResponse {
        // The time is read once, before the call, so success and failure metadata carry the same
        // start time.
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getLibrariesItems(id, request.toParam())) {
            is ResultAPI.Success -> VOGetCatalogueListVideo(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                data = result.value.map { it.toDomain() }
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                errorObject = VOExceptionObject(
                    message = (result.failure as MKApiException).message,
                    exceptionStatus = "FAILURE",
                    statusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }

    }
    /**
     * The value of parentId chooses the endpoint. If it is null, the promotion items for id are
     * fetched. Otherwise the subpackage items are fetched, with parentId passed before id.
     */
    suspend fun fetchPromotionItems(
        id: String,
        parentId: String?,
        request: Request
    ): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (parentId) {
            null -> {
                // A null items field in a successful response gives an empty data list, not a
                // failure.
                when (val result = api.getPromotionItems(id, request.toParam())) {
                    is ResultAPI.Success -> VOGetCatalogueListVideo(
                        metadata = VOMetadata(
                            requestUrl = "GetUnifiedList",
                            timeInMillis = modifiedTime
                        ),
                        data = result.value.items?.map { it.toDomain() } ?: emptyList()
                    )

                    is ResultAPI.Failure -> VOExceptionResponse(
                        metadata = VOMetadata(
                            requestUrl = "GetUnifiedList",
                            timeInMillis = modifiedTime
                        ),
                        errorObject = VOExceptionObject(
                            message = (result.failure as MKApiException).message,
                            exceptionStatus = "FAILURE",
                            statusCode = (result.failure as MKApiException).httpStatusCode
                        )
                    )
                }
            }

            else -> {
                // This endpoint returns the list directly, so there is no null items field to
                // default.
                when (val result =
                    api.getSubpackagesItems(parentId, id, request.toParam())) {
                    is ResultAPI.Success -> {
                        VOGetCatalogueListVideo(
                            metadata = VOMetadata(
                                requestUrl = "GetUnifiedList",
                                timeInMillis = modifiedTime
                            ),
                            data = result.value.map { it.toDomain() }
                        )
                    }

                    is ResultAPI.Failure -> VOExceptionResponse(
                        metadata = VOMetadata(
                            requestUrl = "GetUnifiedList",
                            timeInMillis = modifiedTime
                        ),
                        errorObject = VOExceptionObject(
                            message = (result.failure as MKApiException).message,
                            exceptionStatus = "FAILURE",
                            statusCode = (result.failure as MKApiException).httpStatusCode
                        )
                    )
                }
            }
        }

    }

    /**
     * Every fetch method labels its metadata "GetUnifiedList" whatever endpoint it calls, so
     * requestUrl cannot tell these responses apart.
     */
    suspend fun fetchSubscriptionPackagesItems(request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getSubscriptionPackagesItems(request.toParam())) {
            is ResultAPI.Success -> VOGetPackagesResponse(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                data = result.value.map { it.toPackageDomain() }
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                errorObject = VOExceptionObject(
                    message = (result.failure as MKApiException).message,
                    exceptionStatus = "FAILURE",
                    statusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * This is separate from fetchLibraryItems. It calls getLibraryTypeItems and returns
     * recommendation entries, and a null libraryItems field gives an empty list.
     */
    suspend fun fetchLibrariesItems(id: String, request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getLibraryTypeItems(id, request.toParam())) {
            is ResultAPI.Success -> VOVideoRecommendationList(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                data = result.value.libraryItems?.map { it.toRecommendationDomain() } ?: emptyList()
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                errorObject = VOExceptionObject(
                    message = (result.failure as MKApiException).message,
                    exceptionStatus = "FAILURE",
                    statusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * This uses the same package mapping and response type as fetchSubscriptionPackagesItems but a
     * different service call.
     */
    suspend fun fetchSubscriptionItems(request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getSubscriptionItems(request.toParam())) {
            is ResultAPI.Success -> VOGetPackagesResponse(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                data = result.value.map { it.toPackageDomain() }
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    requestUrl = "GetUnifiedList",
                    timeInMillis = modifiedTime
                ),
                errorObject = VOExceptionObject(
                    message = (result.failure as MKApiException).message,
                    exceptionStatus = "FAILURE",
                    statusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

}
