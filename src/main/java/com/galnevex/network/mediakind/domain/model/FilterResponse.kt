/*
 * Parses include and exclude string lists and turns them into the domain Filter.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.section.Filter

data class FilterResponse(
    @SerializedName("exclude")
    val exclude: List<String>? = null,
    @SerializedName("include")
    val include: List<String>? = null
) {
    /**
     * Missing JSON keys leave the lists null, so orEmpty hands Filter empty lists instead.
     */
    fun toDomain() = Filter(
        exclude = exclude.orEmpty(),
        include = include.orEmpty()
    )
}
