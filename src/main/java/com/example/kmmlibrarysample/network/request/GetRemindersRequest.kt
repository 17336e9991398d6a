/*
 * Builds reminder request parameters: types and store id always, then paging and ordering only
 * when set, and finally whatever addDynamicPivotsList derives from params.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetRemindersRequest(
    val types: String = "",
    val skip: Int?,
    val top: Int?,
    val storeId: String,
    val orderBy: String? = null,

    val params: List<Parameter> = emptyList(),
): Request() {
    override fun toParam(): List<Parameter> {
        val requestParams = mutableListOf<Parameter>(
            Parameter("types", types),
            Parameter("storeId", storeId)
        )

        this.skip?.let {
            requestParams.add(Parameter("\$skip", it.toString()))
        }

        this.top?.let {
            requestParams.add(Parameter("\$top", it.toString()))
        }
        // Unlike the rail events request, no default ordering is added when orderBy is null.
        this.orderBy?.let {
            requestParams.add(Parameter("\$orderBy", it))
        }
        requestParams.addAll(addDynamicPivotsList(params))
        return requestParams
    }
}
