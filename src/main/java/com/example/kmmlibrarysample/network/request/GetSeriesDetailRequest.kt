/*
 * Produces the series detail request's only query parameter, "$groups", holding the rights group
 * ids exactly as given.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetSeriesDetailRequest(
    val rightsGroupIds: String,
) : Request() {
    override fun toParam(): List<Parameter> {
        return listOf(
            Parameter("\$groups", rightsGroupIds)
        )
    }
}
