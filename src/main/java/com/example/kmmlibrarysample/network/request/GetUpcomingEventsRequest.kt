/*
 * Produces query parameters for an upcoming-events call; unlike the sibling requests, it takes
 * groups and store only from its constructor, not from Controller.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetUpcomingEventsRequest(
    val rightsGroupIds: String,
    val storeId: String,
    val skip: Int?,
    val top: Int?
) : Request() {
    override fun toParam(): List<Parameter> {
        val params = mutableListOf(
            Parameter("\$groups", rightsGroupIds),
            Parameter("storeId", storeId)
        )
        // Null paging values are left out, so the call can carry just groups and storeId.
        skip?.let { params.add(Parameter("\$skip", skip.toString())) }
        top?.let { params.add(Parameter("\$top", top.toString())) }
        return params
    }
}
