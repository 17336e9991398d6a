/*
 * Runs an item search against the search service: the base comes from the bootstrap service map,
 * the GET goes through the inherited BaseService helper, and a successful body is decoded as a
 * list of MKSearchEvent while failures pass through as their MKApiException.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKSearchEvent
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body

internal class SearchService: BaseService() {
    suspend fun searchEvents(params: List<Parameter>): ResultAPI<List<MKSearchEvent>, MKApiException> {
        val search = Controller.bootstrap.serviceMap.services?.search ?: ""
        return when(val result = get(search, "/v4/search/items", params = params)){
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.call.body<List<MKSearchEvent>>())
            }
            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }
}
