/*
 * Turns a continue-watching request into query parameters: types and storeId always, atHome, $skip
 * and $top only when non-null, then whatever addDynamicPivotsList returns for params.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class ContinueWatchingRequest(
    val storeId: String,
    val types: String,
    val atHome: Boolean?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList()
): Request(){
    override fun toParam(): List<Parameter> {
        val result = arrayListOf(
            Parameter(name = "types", value = types),
            Parameter(name = "storeId", value = storeId)
        )
        atHome?.let { result.add(Parameter(name = "atHome", value = atHome.toString())) }
        // Escaping the dollar stops string templating, so the name is literally $skip; for example
        // skip = 20 adds $skip=20.
        skip?.let { result.add(Parameter(name = "\$skip", value = skip.toString())) }
        top?.let { result.add(Parameter(name = "\$top", value = top.toString())) }
        result.addAll(addDynamicPivotsList(params))

        return result
    }
}
