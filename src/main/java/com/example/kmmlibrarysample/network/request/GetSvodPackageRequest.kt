/*
 * Collects parameters for an SVOD package call, taking groups and store from Controller and paging
 * from the caller, then appending what addDynamicPivotsList returns for any extra parameters.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

class GetSvodPackageRequest(
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList()
) : Request() {
    override fun toParam(): List<Parameter> {
        val params1 = mutableListOf<Parameter>()
        params1.add(Parameter("\$groups", Controller.getGroupsParam()))
        skip?.let {
            params1.add(Parameter("\$skip", skip.toString()))
        }
        top?.let {
            params1.add(Parameter("\$top", top.toString()))
        }
        params1.add(Parameter("storeId", Controller.getStore()))
        // The caller's extra parameters go through the inherited helper and always land after
        // storeId.
        params1.addAll(addDynamicPivotsList(params))
        return params1
    }
}
