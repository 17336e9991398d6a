/*
 * Fetches the store list from the discovery service, sending the subscriber group IDs under a
 * "$groups" parameter, then turns the raw outcome of BaseService.get into a typed result.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKStore
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body

class StoreService: BaseService() {

    suspend fun getStores(): ResultAPI<List<MKStore>, MKApiException> {
        // The parameter name escapes its dollar sign so Kotlin reads it literally, not as a string
        // template.
        val result = get(
            uri = Controller.bootstrap.serviceMap.services?.discovery ?: "",
            encoded = "/v3/stores",
            params = listOf(Parameter("\$groups", Controller.bootstrap.subscriberGroupIDS))
        )

        return when(result){
            is ResultAPI.Success -> {
                // The body is decoded only after the success check, so failed responses are passed
                // through unparsed.
                val list = result.value.call.body<List<MKStore>>()
                ResultAPI.Success(list)
            }

            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
        }
    }
}
