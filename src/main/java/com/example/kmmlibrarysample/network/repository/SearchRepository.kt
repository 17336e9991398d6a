/*
 * Runs an event search through the data source and returns the result encoded as a JSON string.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.network.datasource.SearchDataSource
import com.example.kmmlibrarysample.network.request.SearchEventsRequest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SearchRepository {

    private val datasource = SearchDataSource()

    /**
     * A null skip or top is passed into the request as given, with no default applied here.
     */
    suspend fun searchEvents(query: String, skip: Int?, top: Int?): String {
        return Json.encodeToString(
            datasource.searchEvents(
                SearchEventsRequest(query, skip, top)
            )
        )
    }
}
