/*
 * Turns a partial-name event search into query parameters, mixing caller input with store and
 * group values read from the shared Controller at call time.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class SearchEventsRequest(
    val query: String,
    val skip: Int?,
    val top: Int?
) : Request() {

    override fun toParam(): List<Parameter> {
        val params = mutableListOf<Parameter>()
        params.add(Parameter("partialName", query))
        params.add(Parameter("storeId", Controller.store))
        // Joins channelMapID and subscriberGroupIDS with a comma, e.g. 12 and 7 give "12,7".
        params.add(Parameter("\$groups", Controller.bootstrap.channelMapID.toString() + "," + Controller.bootstrap.subscriberGroupIDS))
        // Skip and top are left out entirely when null rather than sent empty.
        skip?.let { params.add(Parameter("\$skip", "$it")) }
        top?.let { params.add(Parameter("\$top", "$it")) }
        return params
    }
}
