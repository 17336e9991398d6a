/*
 * Builds the parameter list for a playback info request from two optional flags, each sent as
 * "true" or "false" text only when it is set.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

internal data class GetPlaybackInfoRequest(
    val includeCatchup: Boolean? = null,
    val includeCatalogInfo: Boolean? = null
) : Request() {

    override fun toParam(): MutableList<Parameter> {
        val param = mutableListOf<Parameter>()
        // includeCatchup is sent under the key "catchup"; with both flags null, the returned list
        // is empty.
        if (includeCatchup != null) param.add(Parameter("catchup", includeCatchup.toString()))
        if (includeCatalogInfo != null) param.add(Parameter("includeCatalogInfo", includeCatalogInfo.toString()))
        return param
    }
}
