/*
 * Builds the query parameters for a subscription-groups call, filling each omitted filter or
 * ordering with a default before adding the required store id.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetSubsGroupsRequest(
    val type_filter: String? = null,
    val state_filter: String? = null,
    val orderBy: String? = null,
    val storeId: String
) : Request() {
    /**
     * Elvis fallbacks supply "all" and "startdate"; the Controller version lookup for the state
     * filter runs only when state_filter is null, so a caller-supplied filter skips it.
     */
    override fun toParam(): List<Parameter> = mutableListOf(
        Parameter("\$type-filter", type_filter ?: "all"),
        // DVR releases above 139 also accept the "failed" state
        Parameter("\$state-filter",state_filter ?: if (Controller.getReleaseVersion(Controller.bootstrap.serviceMap.services?.dvr ?: "") > 139) "viewable-scheduled-failed" else "viewable-scheduled"),
        Parameter("\$orderBy", orderBy ?: "startdate"),
        Parameter("storeId", storeId),
    )
}
