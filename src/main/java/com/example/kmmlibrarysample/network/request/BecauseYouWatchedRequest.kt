/*
 * Turns the request's fields into an ordered Parameter list: toParam adds types and storeId first,
 * then each optional field that is non-null, then the entries that addDynamicPivotsList builds
 * from params.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class BecauseYouWatchedRequest(
    val storeId: String,
    val types: String,
    val atHome: Boolean?,
    val skip: Int?,
    val top: Int?,
    val params: List<Parameter> = emptyList()
) : Request() {

    override fun toParam(): List<Parameter> {
        val mutableList = mutableListOf<Parameter>()
        mutableList.add(Parameter("types", types))
        mutableList.add(Parameter("storeId", storeId))
        atHome?.let {
            mutableList.add(Parameter("atHome", "$it"))
        }
        skip?.let {
            // The escaped dollar sign gives the literal name $skip rather than a string template;
            // for example, skip = 20 adds $skip=20, while a null skip adds nothing.
            mutableList.add(Parameter("\$skip", "$it"))
        }
        top?.let {
            mutableList.add(Parameter("\$top", "$it"))
        }
        mutableList.addAll(addDynamicPivotsList(params))
        return mutableList
    }
}
