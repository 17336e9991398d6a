/*
 * Builds the query parameters for a category layout page, filling missing paging values with
 * defaults and always adding client set to reach.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetCategoryLayoutPageRequest (
    val rightsGroupIds: String,
    val storeId: String,
    val showType: String? = null,
    val skip: Int? = null,
    val top: Int? = null,
    val itemsPerRow: Int? = null
): Request() {
    override fun toParam(): List<Parameter> {
        // Null values fall back to skip 0, top 20 and 10 items per row, so these three parameters
        // are always sent.
        val skip = skip?.toString() ?: "0"
        val top = top?.toString() ?: "20"
        val itemsPerRow = itemsPerRow?.toString() ?: "10"
        val parameters = mutableListOf<Parameter>(
            Parameter("\$groups", rightsGroupIds),
            Parameter("storeId", storeId),
            Parameter("\$skip", skip),
            Parameter("\$top", top),
            Parameter("\$itemsPerRow", itemsPerRow),
            Parameter("client", "reach")
        )
        showType?.let {
            // A showType of Movie yields pivots "ShowType|Movie"; when showType is null, no pivots
            // parameter is added.
            val pivotString = "ShowType|$it"
            parameters.add(Parameter("pivots", pivotString))
        }
        return parameters
    }
}
