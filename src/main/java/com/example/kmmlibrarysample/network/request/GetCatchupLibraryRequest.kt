/*
 * Builds the query parameters for a catch-up library request. The three required values come
 * first, then any non-null ordering and paging values, then the caller-supplied parameters. Extra
 * parameters whose names are in Controller.getDynamicPivots() are not sent separately but merged
 * with the pivots string into a single pivots parameter.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetCatchupLibraryRequest (
    val groups: String,
    val storeId: String,
    val requestedTime: String,
    val pivots: String?,
    val orderBy: String?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList()
): Request() {
    override fun toParam(): List<Parameter> {
        val parameters = mutableListOf<Parameter>()
        parameters.add(Parameter("\$groups", groups))
        parameters.add(Parameter("storeId", storeId))
        parameters.add(Parameter("requestedTime", requestedTime))

        orderBy?.let {
            parameters.add(Parameter("\$orderBy", it))
        }

        skip?.let {
            parameters.add(Parameter("\$skip", it.toString()))
        }

        top?.let {
            parameters.add(Parameter("\$top", it.toString()))
        }

        // Parameters named as dynamic pivots are folded into the pivots value; the rest are passed as-is
        var filters = ""
        val dynamicPivots = Controller.getDynamicPivots()
        params.forEach { parameter ->
            if (dynamicPivots.contains(parameter.name)) {
                // For example, a parameter named Genre with value Drama adds "Genre|Drama,"; the
                // explicit pivots value is appended after all such entries.
                filters += "${parameter.name}|${parameter.value},"
            } else {
                parameters.add(parameter)
            }
        }

        pivots?.let {
            filters += it
        }

        // When pivots is null, the last dynamic entry leaves a trailing comma, which is then
        // dropped; if nothing was collected, no pivots parameter is added.
        if(filters != "") {
            filters = filters.removeSuffix(",")
            parameters.add(Parameter("pivots", filters))
        }

        return parameters
    }
}
