/*
 * Builds the query parameters for a rail events request. Rights groups and store id always come
 * first, then the filters are merged into one comma-separated "pivots" value, followed by ordering
 * and paging.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetRailEventsRequest(
    val railId: String = "",
    val rightsGroupIds: String,
    val storeId: String,
    val genre: String?,
    val showType: String?,
    val qualityLevel: String?,
    val price: String?,
    val languageFilter: String?,
    val orderBy: String?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList(),
    val needsDeeplink: Boolean? = false,
): Request() {
    override fun toParam(): List<Parameter> {
        val requestParams = mutableListOf<Parameter>(
            Parameter("\$groups", rightsGroupIds),
            Parameter("storeId", storeId)
        )
        // Each non-null filter is appended with a trailing comma, in the fixed order genre, show
        // type, quality, price; for example, genre "Drama" and price "Free" give "Drama,Free,".
        var pivots = ""
        genre?.let {
            pivots += genre + ","
        }
        showType?.let {
            pivots += showType + ","
        }
        this.qualityLevel?.let {
            pivots += it + ","
        }
        this.price?.let {
            pivots += it + ","
        }

        val dynamicPivots = Controller.dynamicPivots
        // A param named in Controller.dynamicPivots becomes a "name|value," pivot entry; any other
        // param is sent as its own parameter.
        params.forEach {
            if (dynamicPivots.contains(it.name)) {
                pivots += it.name + "|" + it.value + ","
            } else {
                requestParams.add(it)
            }
        }

        // Language always closes the pivots, defaulting to "Language|en", so the example becomes
        // "Drama,Free,Language|en".
        pivots += languageFilter ?: "Language|en"
        requestParams.add(Parameter("pivots", pivots.removeSuffix(",")))

        // Ordering is always sent, falling back to "Popularity".
        this.orderBy?.let {
            requestParams.add(Parameter("\$orderBy", it))
        } ?: run {
            requestParams.add(Parameter("\$orderBy", "Popularity"))
        }

        this.skip?.let {
            requestParams.add(Parameter("\$skip", it.toString()))
        }

        this.top?.let {
            requestParams.add(Parameter("\$top", it.toString()))
        }
        return requestParams
    }
}
