/*
 * Builds trending-channel query parameters from the caller's store and groups, then appends
 * whatever addDynamicPivotsList yields for the extra parameters.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetTrendingChannelsRequest(
    val storeId: String,
    val groups: String,
    val params: List<Parameter> = emptyList()
) : Request() {
    override fun toParam(): List<Parameter> = mutableListOf(
        Parameter("storeId", storeId),
        Parameter("\$groups", groups)
    ).apply {
        // Runs inside apply, so the pivots join the same list that is returned.
        addAll(addDynamicPivotsList(params))
    }
}
