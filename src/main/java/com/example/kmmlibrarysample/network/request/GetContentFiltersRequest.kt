/*
 * Turns content-filter choices into query parameters. It adds two fixed entries read from
 * Controller, one comma-joined pivots value built from the non-null filters, an ordering that
 * falls back to Popularity, and optional paging values.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetContentFiltersRequest(
    val genre: String? = null,
    val showType: String? = null,
    val price: String? = null,
    val language: String? = null,
    val offerType: String? = null,
    val qualityLevel: String? = null,
    val licenseWindow: String? = null,
    val restrictions: String? = null,
    val year: String? = null,
    val orderBy: String? = null,
    val skip: Int?,
    val top: Int?,
    val lang: String?
) : Request() {

    /**
     * The order of appends fixes the order of the returned list: groups, storeId, pivots, orderBy,
     * skip, top.
     */
    override fun toParam(): List<Parameter> {
        var url = ""

        val parameterArray = arrayListOf<Parameter>(
            Parameter("\$groups", Controller.bootstrap.rightsGroupIDS),
            Parameter("storeId", Controller.store)
        )

        // Only showType gets a prefix. Every other filter is appended as given, each followed by a
        // comma, so showType "Movie" plus year "2020" yields "ShowType|Movie,2020,".
        if (showType != null)
            url += "ShowType|" + (showType ?: "") + ","

        if (genre != null)
            url += (genre ?: "") + ","

        if (price != null)
            url += (price ?: "") + ","

        if (language != null)
            url += (language ?: "") + ","

        if (offerType != null)
            url += (offerType ?: "") + ","

        if (qualityLevel != null)
            url += (qualityLevel ?: "") + ","

        if (licenseWindow != null)
            url += (licenseWindow ?: "") + ","

        if (restrictions != null)
            url += (restrictions ?: "") + ","

        if (year != null)
            url += (year ?: "") + ","

        // pivots is added only when at least one filter was non-null. An empty-string filter still
        // contributes a lone comma, so it counts.
        if (url != "")
            parameterArray.add(Parameter("pivots", url))

        if (orderBy != null) {
            // indexOf gives -1 when there is no bar, so substring(0) keeps the whole value, while
            // "x|Title" becomes "Title".
            var id: Int = orderBy.indexOf("|")
            val parameter = orderBy.substring(id + 1)
            parameterArray.add(Parameter("\$orderBy", parameter))
        } else
            parameterArray.add(Parameter("\$orderBy", "Popularity"))

        if (skip != null) {
            parameterArray.add(Parameter("\$skip", skip.toString()))
        }
        if (top != null) {
            parameterArray.add(Parameter("\$top", top.toString()))
        }
        return parameterArray
    }
}
