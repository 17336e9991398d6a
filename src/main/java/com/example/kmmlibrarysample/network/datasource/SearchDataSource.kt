/*
 * Runs a search through SearchService and flattens the grouped results into one VOSearchResult
 * list inside a VOSearchAll response. On failure it returns a VOExceptionResponse instead. The
 * timestamp is taken once, before the call, so both outcomes report the time the request started.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOSearchResult
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOSearchAll
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.SearchService
import kotlinx.datetime.Clock

class SearchDataSource {
    private val api = SearchService()

    suspend fun searchEvents(request: Request) : ApiResponse {
        // This is read before the network call, unlike in RemindersDataSource, where the clock is
        // read after the call returns.
        val now = Clock.System.now().toEpochMilliseconds()
        val params = request.toParam()
        return when(val response = api.searchEvents(params)) {
            is ResultAPI.Success -> {
                val results = ArrayList<VOSearchResult>()
                // Each returned item may hold movie, tvShow and person lists. They are appended in
                // that order, item by item, and a null list is skipped. For example, an item with
                // two movies and one person adds three results in the order movie, movie, person.
                response.value.forEach {
                    it.movie?.let { results.addAll(it.map { it.toDomain() }) }
                    it.tvShow?.let { results.addAll(it.map { it.toDomain() }) }
                    it.person?.let { results.addAll(it.map { it.toDomain() }) }
                }
                // fullLength counts the flattened results, not the items in response.value. An
                // empty response.value gives 0 and an empty list.
                VOSearchAll(
                    metadata = VOMetadata(
                        request = "SearchAll",
                        fullLength = results.size,
                        timestamp = now
                    ),
                    response = results
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "SearchAll",
                        timestamp = now
                    ),
                    response = VOExceptionObject(
                        apiMessage = response.failure.message,
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode
                    )
                )
            }
        }
    }
}
