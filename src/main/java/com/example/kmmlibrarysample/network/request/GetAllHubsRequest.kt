/*
 * Turns a hubs request into two query parameters in fixed order: $groups carrying the rights group
 * ids, then storeId.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetAllHubsRequest (
    val rightsGroupIds: String,
    val storeId: String
): Request() {
    override fun toParam(): List<Parameter> {
        return listOf(
            Parameter("\$groups", rightsGroupIds),
            Parameter("storeId", storeId)
        )
    }
}
