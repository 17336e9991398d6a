/*
 * Builds the parameter list for a pay-per-view events request.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

internal data class GetPayPerViewEventsRequest(
    val storeId: String,
    val groups: String,
    val params: List<Parameter> = emptyList(),
) : Request() {

    override fun toParam(): MutableList<Parameter> {
        // storeId and groups are non-null, so both entries are always present and always come
        // before the entries produced from params.
        val param = mutableListOf<Parameter>(
            Parameter("storeId", storeId),
            Parameter("\$groups", groups)
        )
        param.addAll(addDynamicPivotsList(params))
        return param
    }
}
