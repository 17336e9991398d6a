/*
 * Builds download query parameters, adding "all" from the boolean and "stateFilters" only when
 * each is non-null, so a request with both left null yields an empty list.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetDownloadRequest(
    val getByAccountIdentifier: Boolean? = null,
    val stateFilters: String? = null
) : Request() {

    override fun toParam(): List<Parameter> {
        val parameterArray = ArrayList<Parameter>()

        if (getByAccountIdentifier != null)
            parameterArray.add(Parameter("all", getByAccountIdentifier.toString()))

        if (stateFilters != null)
            parameterArray.add(Parameter("stateFilters", stateFilters))

        return parameterArray
    }
}
