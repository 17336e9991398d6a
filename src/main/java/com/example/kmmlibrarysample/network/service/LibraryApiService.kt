/*
 * Fetches one library from the subscriber service, with the API version and the library id both
 * written into the request path.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKLibraryItems
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

class LibraryApiService : BaseService() {
    suspend fun getLibrary(version: String, id: String, params: List<Parameter>?, profileId: String?) : ResultAPI<MKLibraryItems, MKApiException> {
        val headers = arrayListOf<Parameter>()
        val profileHeader = Controller.getProfileHeader(profileId)
        profileHeader?.let { headers.add(it) }
        // For version "v3" and id "abc", the path is v3/libraries/abc, and a missing subscriber
        // URL becomes an empty string. On success, the body is decoded into MKLibraryItems, the
        // type taken from the return signature.
        when (val result = get(Controller.bootstrap.serviceMap.services?.subscriber ?: "", "$version/libraries/$id", headers, params.orEmpty())){
            is ResultAPI.Success -> return ResultAPI.Success((result.value as HttpResponse).call.body())
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
        }
    }
}
