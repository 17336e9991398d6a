/*
 * Turns library-item filters and paging into query parameters, always starting with the rights
 * groups from Controller.bootstrap and the store from Controller, then adding the optional entries
 * in a fixed order.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

internal data class GetLibraryItemsRequest(
    val purchaseTypes: String?=null,
    val types: String? = null,
    val skip: Int?,
    val top: Int?,
    val lang: String?
) : Request() {
    override fun toParam(): List<Parameter> {
        val parameters: MutableList<Parameter> = java.util.ArrayList<Parameter>()
        parameters.add(Parameter("\$groups", Controller.bootstrap.rightsGroupIDS))
        parameters.add(Parameter("storeId", Controller.store))
        if (purchaseTypes != null) {
            // Only the text after the first pipe is sent, e.g. "x|book" becomes "book"; with no
            // pipe indexOf returns -1, so the whole string is kept.
            val index: Int = purchaseTypes.indexOf("|")
            val value = purchaseTypes.substring(index + 1)
            parameters.add(Parameter("purchaseTypes", value))
        }
        if (types != null) {
            val index: Int = types.indexOf("|")
            val value = types.substring(index + 1)
            parameters.add(Parameter("types", value))

        }
        // Skip and top are added only when set, as decimal strings.
        if (skip != null) {
            parameters.add(Parameter("\$skip", skip.toString()))
        }
        if (top != null) {
            parameters.add(Parameter("\$top", top.toString()))
        }
        return parameters
    }
}
