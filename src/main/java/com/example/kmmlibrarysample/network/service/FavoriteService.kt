/*
 * Wraps the pinned-items endpoints of the subscriber service to list, add and remove items. Each
 * method adds an optional profile header from Controller and sends the request through the get,
 * post or delete inherited from BaseService. It then maps the returned ResultAPI, passing any
 * Failure through unchanged. Add and delete use the v2 path with a storeId query parameter from
 * Controller.store, while listing uses v4.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKItem
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.AddItemRequest
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

class FavoriteService: BaseService() {
    suspend fun getFavorites(params: List<Parameter>?, profileId: String?) : ResultAPI<List<MKItem>, MKApiException> {
        val headers = arrayListOf<Parameter>()
        // When getProfileHeader returns null, the headers list stays empty and the request is sent
        // without a profile header.
        val profileHeader = Controller.getProfileHeader(profileId)
        profileHeader?.let { headers.add(it) }
        // A missing subscriber URL becomes an empty string, and a null params becomes an empty
        // list. On success, the value is cast to HttpResponse and its body is decoded as a list of
        // MKItem.
        when (val result = get(Controller.bootstrap.serviceMap.services?.subscriber ?: "", "v4/pinned-items", headers, params.orEmpty())) {
            is ResultAPI.Success -> return ResultAPI.Success((result.value as HttpResponse).call.body<MutableList<MKItem>>())
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
        }
    }

    suspend fun addItem(itemId: String, itemType: String, profileId: String?) : ResultAPI<Boolean, MKApiException> {
        val headers = arrayListOf<Parameter>()
        val profileHeader = Controller.getProfileHeader(profileId)
        profileHeader?.let { headers.add(it) }
        val parameters = listOf(Parameter("storeId", Controller.store))
        val body = AddItemRequest(itemId, itemType)
        // Success always yields true, whatever the response body holds; only the Failure case
        // carries any detail back to the caller.
        when (val result = post(Controller.bootstrap.serviceMap.services?.subscriber ?: "",
            "v2/pinned-items", headers, parameters, body)) {
            is ResultAPI.Success -> return ResultAPI.Success(true)
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
        }
    }

    suspend fun deleteItem(itemId: String, itemType: String, profileId: String?) : ResultAPI<Boolean, MKApiException> {
        val headers = arrayListOf<Parameter>()
        val profileHeader = Controller.getProfileHeader(profileId)
        profileHeader?.let { headers.add(it) }
        val parameters = listOf(Parameter("storeId", Controller.store))
        // itemType and itemId are put into the path as given, with the type before the id, for
        // example v2/pinned-items/movie/42.
        when (val result = delete(Controller.bootstrap.serviceMap.services?.subscriber ?: "",
            "v2/pinned-items/$itemType/$itemId", headers, parameters)) {
            is ResultAPI.Success -> return ResultAPI.Success(true)
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
        }
    }
}
