/*
 * Serializable subcategory response that converts into one domain pivot grouping the
 * subcategories.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOPivot
import com.example.kmmlibrarysample.entity.dto.common.MKSubcategories
import kotlinx.serialization.Serializable

@Serializable
data class MKSubcategoriesResponse(
    val list: List<MKSubcategories>? = null
) {
    fun toDomain(id: String = "Genre"): VOPivot {
        // A null list gives empty pivots, and each child receives the id plus "|", for example
        // "Genre|".
        return VOPivot(
            id = id,
            name = "Category",
            pivots = list?.map { it.toDomain("$id|") } ?: listOf()
        )
    }
}
