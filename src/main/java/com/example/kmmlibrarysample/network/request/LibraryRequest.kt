/*
 * Turns library filters and paging into query parameters, adding the store from Controller and,
 * last, any extra parameters via addDynamicPivotsList.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class LibraryRequest(
    val types: String?,
    val atHome: Boolean?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList()
) : Request() {
    override fun toParam(): List<Parameter> {
        val params1 = mutableListOf<Parameter>()
        // Each optional field is added only when non-null; for example, atHome = false with types
        // null yields atHome = "false" and no types key.
        types?.let {
            params1.add(Parameter("types", types))
        }
        atHome?.let {
            params1.add(Parameter("atHome", atHome.toString()))
        }
        skip?.let {
            params1.add(Parameter("\$skip", skip.toString()))
        }
        top?.let {
            params1.add(Parameter("\$top", top.toString()))
        }
        // storeId is always present, even when every optional field is null.
        params1.add(Parameter("storeId", Controller.getStore()))
        params1.addAll(addDynamicPivotsList(params))
        return params1
    }
}
