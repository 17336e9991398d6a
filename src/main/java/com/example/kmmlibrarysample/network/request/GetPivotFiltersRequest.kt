/*
 * Builds the parameter list for a pivot filters request from the optional showType, groups, skip
 * and top, then a storeId entry, then the entries produced from params.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

internal data class GetPivotFiltersRequest(
    var showType: String? = null,
    val groups: String?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList(),
) : Request() {

    override fun toParam(): MutableList<Parameter> {
        val param = mutableListOf<Parameter>()
        // showType is a var, so the compiler cannot smart-cast it after the null check; the elvis
        // keeps the argument a non-null String.
        if (showType != null) param.add(Parameter("ShowType", showType ?: ""))
        if (groups != null) param.add(Parameter("\$groups", groups))
        if (skip != null) param.add(Parameter("\$skip", skip.toString()))
        if (top != null) param.add(Parameter("\$top", top.toString()))
        // storeId is not a constructor value but is read from Controller.store each time toParam
        // runs, so this entry is always added.
        param.add(Parameter("storeId", Controller.store))
        param.addAll(addDynamicPivotsList(params))
        return param
    }
}
