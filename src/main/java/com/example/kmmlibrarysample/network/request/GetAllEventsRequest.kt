/*
 * Builds the query parameters for an events request: the rights group ids go under $groups and the
 * store id under storeId, in that order.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetAllEventsRequest(val rightsGroupIds: String, val storeId: String) : Request() {
    override fun toParam(): List<Parameter> {
        return listOf(
            Parameter("\$groups", rightsGroupIds),
            Parameter("storeId", storeId)
        )
    }
}
