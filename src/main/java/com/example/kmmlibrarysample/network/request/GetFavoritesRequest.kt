/*
 * Builds favorites query parameters: storeId always comes first, types only when non-null, then
 * paging that defaults to skip 0 and top 90.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetFavoritesRequest(
    val types: String?,
    val storeId: String,
    val skip: Int = 0,
    val top: Int = 90
) : Request() {

    override fun toParam(): List<Parameter> {
        val parameterArray = arrayListOf<Parameter>(
            Parameter("storeId", storeId)

        )
        // Paging is always sent, even at its defaults, unlike types.
        if (types != null) parameterArray.add(Parameter("types", types))
        parameterArray.add(Parameter("\$skip", skip.toString()))
        parameterArray.add(Parameter("\$top", top.toString()))

        return parameterArray
    }

}
