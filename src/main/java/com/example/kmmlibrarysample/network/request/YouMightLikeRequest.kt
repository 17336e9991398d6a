/*
 * Turns this request into an ordered query-parameter list: types and storeId always come first,
 * atHome, skip and top are added only when non-null, and params are appended last via the
 * inherited helper.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class YouMightLikeRequest(
    val storeId: String,
    val types: String, // Required field
    val atHome: Boolean?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = listOf()
): Request() {

    override fun toParam(): List<Parameter> {

        // A fresh list is built on each call, so repeated calls don't accumulate entries.
        val parameterList: MutableList<Parameter> = mutableListOf()

        parameterList.add(Parameter("types", types))
        parameterList.add(Parameter("storeId", storeId))

        if(atHome != null)
            parameterList.add(Parameter("atHome", atHome.toString()))

        // The escaped dollar makes the names literally $skip and $top; for example, skip = 20
        // gives $skip=20.
        if(skip != null)
            parameterList.add(
                Parameter(
                    name = "\$skip",
                    value = "$skip"
                )
            )
        if(top != null)
            parameterList.add(
                Parameter(
                    name = "\$top",
                    value = "$top"
                )
            )

        parameterList.addAll(addDynamicPivotsList(params))

        return parameterList

    }
}
