/*
 * Builds the query parameters for a packages request: each non-null field becomes one named entry,
 * in a fixed order, followed by whatever addDynamicPivotsList returns for params.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetPackagesRequest(
    val storeId: String?,
    val groups: String?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList(),
) : Request() {
    override fun toParam(): MutableList<Parameter> {
        val param = mutableListOf<Parameter>()
        if (storeId != null) param.add(Parameter("storeId", storeId))
        if (groups !=null)param.add(Parameter("\$groups", groups))
        // Numbers are sent as decimal text, so skip = 20 becomes "$skip" = "20"; a null skip or
        // top adds no entry at all.
        if (skip !=null)param.add(Parameter("\$skip", skip.toString()))
        if (top !=null)param.add(Parameter("\$top", top.toString()))
        param.addAll(addDynamicPivotsList(params))
        return param
    }
}
