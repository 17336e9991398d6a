/*
 * Converts FavoriteService results into ApiResponse objects, each tagged with a VOMetadata that
 * holds an operation name and the current epoch-millisecond time. getFavorites maps the fetched
 * items to domain objects. For a GetFavoritesRequest whose types is "FavoriteChannel", it instead
 * builds a channel filter string from the favorite ids and returns what LiveDataSource.getChannels
 * gives. addItem and deleteItem return a fixed success message. Any ResultAPI.Failure becomes a
 * VOExceptionResponse with status "FAILURE", the failure message and the HTTP status code.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOItemList
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.GetFavoritesRequest
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.FavoriteService

import kotlinx.datetime.Clock

class FavoriteDataSource {
    private val api = FavoriteService()
    private val liveDatasource = LiveDataSource()

    suspend fun getFavorites(
        request: Request, profileId: String, filters: String? = null
    ): ApiResponse {
        return when (val result = api.getFavorites(request.toParam(), profileId)) {
            is ResultAPI.Success -> {
                // Shadows the parameter. For any other Request type the cast gives null, so the
                // `?.` check below is false and the plain item list is returned.
                val request = request as? GetFavoritesRequest

                val items = result.value.map {
                    it.toDomain()
                }

                // Favorite channels are resolved through GetChannels.
                if (request?.types == "FavoriteChannel") {
                    // Ids are sorted numerically, not as text: "10","2","7" becomes "2","7","10".
                    // A non-numeric id makes toInt throw NumberFormatException.
                    val idList = items.sortedBy { it.id.toInt() }.map { it.id }

                    // Each appended part starts with a comma, so the whole string can follow the
                    // id list directly.
                    var getChannelsFilter = ""
                    // Add `ghost` and `subscribed` filters unless the caller already set them.
                    if ((filters?.contains("ghost|")) != true) {
                        // Only the substring "ghost|" is checked. A null filters value counts as
                        // not set.
                        getChannelsFilter += ",ghost|false"
                    }

                    if ((filters?.contains("subscribed|")) != true) {
                        getChannelsFilter += ",subscribed|false"
                    }

                    // Keep the caller's filters as well.
                    if (filters != null) {
                        // Caller filters go last. For example, filters "subscribed|true" gives
                        // ",ghost|false,subscribed|true".
                        getChannelsFilter += ",$filters"
                    }

                    // With ids 2 and 7 and null filters this is
                    // "channelsIds|2;7,ghost|false,subscribed|false". An empty item list leaves
                    // nothing between "channelsIds|" and the first comma.
                    val filterString = "channelsIds|${idList.joinToString(";")}$getChannelsFilter"

                    // Exits getFavorites with getChannels' own response, so no GetFavoriteList
                    // metadata is built on this path.
                    return liveDatasource.getChannels(filterString)
                }

                // The items keep the order the service returned them in. Only the channel path
                // sorts them.
                VOItemList(
                    metadata = VOMetadata("GetFavoriteList", 1, Clock.System.now().toEpochMilliseconds()),
                    response = items
                )
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata("GetFavoriteList", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = VOExceptionObject(
                    apiMessage = result.failure.message,
                    status = "FAILURE",
                    code = result.failure.httpStatusCode
                )
            )
        }
    }

    suspend fun addItem(itemId: String, itemType: String, profileId: String): ApiResponse {
        // The success payload is not read. Only the Success or Failure outcome matters.
        return when (val result = api.addItem(itemId, itemType, profileId)) {
            is ResultAPI.Success -> VOResponse(
                metadata = VOMetadata("AddItem", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = ResultResponse(
                    message = "Add item operation finished successfully.",
                    status = "SUCCESS",
                    emptyMap()
                )
            )
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata("AddItem", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = VOExceptionObject(
                    apiMessage = result.failure.message,
                    status = "FAILURE",
                    code = result.failure.httpStatusCode
                )
            )
        }
    }

    suspend fun deleteItem(itemId: String, itemType: String, profileId: String): ApiResponse {
        // As in addItem, a success returns a fixed message, and the failure fields are copied from
        // result.failure.
        return when (val result = api.deleteItem(itemId, itemType, profileId)) {
            is ResultAPI.Success -> VOResponse(
                metadata = VOMetadata("DeleteItem", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = ResultResponse(
                    message = "Delete item operation finished successfully.",
                    status = "SUCCESS",
                    emptyMap()
                )
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata("DeleteItem", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = VOExceptionObject(
                    apiMessage = result.failure.message, status = "FAILURE", code = result.failure.httpStatusCode
                )
            )
        }
    }
}
