/*
 * Builds similar-items request parameters: rights groups and store id always, then "$skip" and
 * "$top" only when non-null, with no ordering or extra params.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetSimilarItemsRequest(
    val rightsGroupIds: String,
    val storeId: String,
    val skip: Int?,
    val top: Int?,
): Request() {
    override fun toParam(): List<Parameter> {
        val requestParams = mutableListOf<Parameter>(
            Parameter("\$groups", rightsGroupIds),
            Parameter("storeId", storeId)
        )

        // Paging values are sent as decimal strings; for example, skip 20 becomes "$skip" = "20".
        this.skip?.let {
            requestParams.add(Parameter("\$skip", it.toString()))
        }

        this.top?.let {
            requestParams.add(Parameter("\$top", it.toString()))
        }

        return requestParams
    }
}
