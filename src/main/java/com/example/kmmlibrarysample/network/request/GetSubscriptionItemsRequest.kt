/*
 * Assembles query parameters for a subscription-items call: groups and store come from
 * Controller's shared state, while category, the free-item flag and paging come from the
 * constructor.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetSubscriptionItemsRequest(
    val categoryId: String? = null,
    val includeFree: Boolean? = true,
    val skip: Int?,
    val top: Int?,
    val lang: String?
) : Request() {
    override fun toParam(): List<Parameter> {
        val params = mutableListOf(
            Parameter("\$groups", Controller.bootstrap.rightsGroupIDS),
            Parameter("storeId", Controller.store)
        )

        categoryId?.let {
            params.add(Parameter("categoryId", categoryId))
        }
        // IncludeFree is sent on every call, because a null flag falls back to "true", so only an
        // explicit false sends "false".
        includeFree?.let {
            params.add(Parameter("IncludeFree", it.toString()))
        } ?: params.add(Parameter("IncludeFree", true.toString()))

        // Paging keys are added only when set, after the fixed keys.
        skip?.let {
            params.add(Parameter("\$skip", skip.toString()))
        }
        top?.let {
            params.add(Parameter("\$top", top.toString()))
        }
        return params
    }
}
